package nl.norsalix.abs_app.searchablespinner;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Spinner waarvan de keuzelijst in een dialoog met zoekveld wordt getoond:
 * de lijst toont alleen de items die de zoektekst bevatten; een keuze zet de selectie van de spinner.
 */
public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, int mode) {
        super(context, mode);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
    }

    @Override
    public boolean performClick() {
        // Without an adapter there is nothing to search, so the normal spinner behavior runs.
        if (getAdapter() == null) {
            return super.performClick();
        }

        // Items are copied as strings when the dialog opens, so later adapter changes show only on
        // the next click.
        final List<String> items = new ArrayList<>();
        for (int i = 0; i < getAdapter().getCount(); i++) {
            items.add(String.valueOf(getAdapter().getItem(i)));
        }
        // posities maps each visible row to its adapter position. For example, with items Boom,
        // Brug and Tunnel, the search "u" shows Brug and Tunnel, and posities is [1, 2].
        final List<Integer> posities = new ArrayList<>();
        final List<String> zichtbaar = new ArrayList<>();
        final ArrayAdapter<String> lijstAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, zichtbaar);
        filter(items, "", posities, lijstAdapter);

        final EditText zoekveld = new EditText(getContext());
        zoekveld.setSingleLine(true);
        ListView lijst = new ListView(getContext());
        lijst.setAdapter(lijstAdapter);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(zoekveld);
        layout.addView(lijst);

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        zoekveld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(items, s.toString(), posities, lijstAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        lijst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(posities.get(position));
                dialog.dismiss();
            }
        });

        dialog.show();
        // True marks the click as handled, so the spinner's own dropdown does not open.
        return true;
    }

    /**
     * Clears and refills posities and the adapter together so their indices stay aligned. Matching
     * is a case-insensitive substring test in the default locale, and empty text shows every item.
     */
    private static void filter(List<String> items, String zoektekst, List<Integer> posities, ArrayAdapter<String> lijstAdapter) {
        String tekst = zoektekst.toLowerCase(Locale.getDefault());
        posities.clear();
        lijstAdapter.clear();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).toLowerCase(Locale.getDefault()).contains(tekst)) {
                posities.add(i);
                lijstAdapter.add(items.get(i));
            }
        }
    }
}
