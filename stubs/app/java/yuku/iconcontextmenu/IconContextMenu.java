// Stand-in for yuku.iconcontextmenu.IconContextMenu of yuku's android-iconcontextmenu library, which no package
// registry serves. A context menu with icons, shown as a simple dialog list of the menu's visible items (icon and
// title); a tap on an item reaches the code's IconContextItemSelectedListener.
package yuku.iconcontextmenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class IconContextMenu {

    public interface IconContextItemSelectedListener {
        void onIconContextItemSelected(MenuItem item, Object info);
    }

    private final Context _context;
    private final Menu _menu;
    private CharSequence _title;
    private IconContextItemSelectedListener _listener;

    public IconContextMenu(Context context, Menu menu) {
        _context = context;
        _menu = menu;
    }

    public Menu getMenu() {
        return _menu;
    }

    public void setTitle(CharSequence title) {
        _title = title;
    }

    public void setOnIconContextItemSelectedListener(IconContextItemSelectedListener listener) {
        _listener = listener;
    }

    public void show() {
        final List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < _menu.size(); i++) {
            if (_menu.getItem(i).isVisible()) {
                items.add(_menu.getItem(i));
            }
        }

        ArrayAdapter<MenuItem> adapter = new ArrayAdapter<MenuItem>(_context, android.R.layout.select_dialog_item, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                MenuItem item = getItem(position);
                view.setText(item.getTitle());
                view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
                return view;
            }
        };

        new AlertDialog.Builder(_context)
                .setTitle(_title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (_listener != null) {
                            _listener.onIconContextItemSelected(items.get(which), null);
                        }
                    }
                })
                .show();
    }
}
