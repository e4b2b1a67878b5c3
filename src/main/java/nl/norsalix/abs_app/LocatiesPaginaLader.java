/*
 * Loads one page of locations and shows it in the location list. The controller query runs on
 * whichever thread runs this Runnable and its results are appended to the activity's shared items
 * list. The UI work is posted to the main thread: rebind the adapter, apply the saved sort or else
 * the active filter, reapply any search text, and scroll to the remembered item. The remembered id
 * is cleared only once that item is found, so a later page can still locate it.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.widget.ListView;

import nl.norsalix.abs_app_core.controllers.locatiescontroller;
import nl.norsalix.abs_app_core.domain.baseobject;

class LocatiesPaginaLader implements Runnable {
    private final LocatiesActivity activity;
    private final Activity currentActivity;
    private final locatiescontroller controller;
    private final int page;

    LocatiesPaginaLader(final LocatiesActivity activity, final Activity currentActivity, final locatiescontroller controller, final int page) {
        this.activity = activity;
        this.currentActivity = currentActivity;
        this.controller = controller;
        this.page = page;
    }

    @Override
    public void run() {
        ((LocatiesActivity)currentActivity).items.addAll(controller.GetAllLocatiesPaged(page));

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity._arrayAdapter.setBaseObjecten(activity.items);
                activity._arrayAdapter.notifyDataSetChanged();

                // sorteren indien er een sortering aanwezig is:
                if (activity.ABSApplication().getApplicationSettings().getLastLocatieSortering() > -1) {
                    activity._arrayAdapter.setAsc(activity.ABSApplication().getApplicationSettings().getLastLocatieSorteringAsc());
                    ((LocatiesActivity) currentActivity).SortList(activity.ABSApplication().getApplicationSettings().getLastLocatieSortering());
                } else {
                    // filteren:
                    activity._arrayAdapter.FilterActieveItems(activity._arrayAdapter._filterActief == 1);
                }

                // A non-empty search box is re-filtered after every page load so new items respect
                // it too.
                if (activity.inputSearch.getText().toString().length() > 0) {
                    activity._arrayAdapter.getFilter().filter(activity.inputSearch.getText());
                    activity._arrayAdapter.isFiltered = true;
                    activity._arrayAdapter.notifyDataSetChanged();
                }

                // indien een last item id, direct naar dat item
                int lastItemId = activity.ABSApplication().getApplicationSettings().getLastItemId();
                boolean found = false;
                // Zero means no remembered item, so the search is skipped.
                if (lastItemId != 0)
                {
                    // zoek id
                    for (int i=0;i<activity._arrayAdapter.getCount();i++)
                    {
                        baseobject item = (baseobject)activity._arrayAdapter.getItem(i);
                        if (item.getId() == lastItemId)
                        {
                            found = true;
                            ListView view = (ListView)activity.findViewById(R.id.listView1);
                            view.setSelection(i);
                            break;
                        }
                    }

                }
                // Resetting to 0 stops later page loads from jumping back to this item; when it is
                // not on the loaded pages the id is kept for the next load.
                if (found) {
                    // indien id gevonden, deze weer resetten:
                    activity.ABSApplication().getApplicationSettings().setLastItemId(0);
                }
            }
        });
    }
}
