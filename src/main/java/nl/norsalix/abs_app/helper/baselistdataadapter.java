package nl.norsalix.abs_app.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.helpers.applicationsettings;

/**
 * Once a filter has run, _temporarylist replaces _baseobjecten. getCount, getItem and
 * getBaseObjecten all read from whichever list is active.
 */
public class baselistdataadapter extends BaseAdapter {

    protected List<baseobject> _baseobjecten;
    protected List<baseobject> _temporarylist;
    protected Activity _activity;
    protected applicationsettings _applicationsettings;
    private CharSequence lastfilter;

    public int _filterActief = 0; //0=allem, 1 = actief, 2 = niet actief
    public boolean isFiltered = false;

    public baselistdataadapter(Activity act, List<baseobject> baseobjects, applicationsettings settings)
    {
        super();
        _activity = act;
        _baseobjecten = baseobjects;
        _applicationsettings = settings;
    }

    public List<baseobject> getBaseObjecten()
    {
        return _temporarylist == null ? _baseobjecten : _temporarylist;
    }

    /**
     * Leaves _temporarylist untouched and does not notify. An existing filter result stays on
     * screen until filtering runs again.
     */
    public void setBaseObjecten(List<baseobject> baseobjects){
        _baseobjecten = baseobjects;
    }

    @Override
    public int getCount() {
        if (_temporarylist == null)
            return _baseobjecten.size();
        else
            return _temporarylist.size();
    }

    @Override
    public Object getItem(int position) {
        if (_temporarylist == null)
            return _baseobjecten.get(position);
        else
            return _temporarylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public Activity getActivity()
    {
        return _activity;
    }

    /**
     * Each call returns a new Filter. performFiltering reads _baseobjecten and _filterActief on a
     * worker thread. publishResults swaps _temporarylist on the UI thread.
     */
    public Filter getFilter(){

        /** In this function we add the filtered results to the
         * activities diaplyed data set, based on the constraint.
         * i.e. if the quary constraint is "a" our updates activity data set
         * (in an array for example) will only contain data pertaining to
         * that constraint
         */
        Filter filter = new Filter() {
            //Invoked in the UI thread to publish the filtering results in the user interface.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                _temporarylist = ((List<baseobject>) results.values);
                notifyDataSetChanged();
            }

            //Invoked in a worker thread to filter the data according to the constraint.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Kept so FilterActieveItems can run the last search text again.
                lastfilter = constraint;
           //Defining our filterResults object
                FilterResults filterResults = new FilterResults();

                List<baseobject> FilteredList = new ArrayList<>();
                // With no search text and _filterActief 0, the result is _baseobjecten itself, not
                // a new list.
                if ((constraint == null)||(constraint.length() == 0))
                {
            //In case there is no filter we need to put all results matching the active filter
                    if (_filterActief == 0)
                        FilteredList = _baseobjecten;
                    else for (baseobject boj : _baseobjecten) {
                        if ((_filterActief == 1 && boj.getActief() == 1) || (_filterActief == 2 && boj.getActief() == 0))
                            FilteredList.add(boj);
                    }
                    filterResults.values = FilteredList;
                    filterResults.count = FilteredList.size();
                } else {

                    String filterString = constraint.toString();
                    // Split on single spaces. An object matches when it contains any one term,
                    // lower-cased. For example, "oak 12" keeps objects containing "oak" or "12".
                    String [] splitten = filterString.split(" ");
                    //Split the filter string
                    for (int index = 0; index < _baseobjecten.size(); index++)
                    {
                        baseobject boj = _baseobjecten.get(index);

                        for (int itr = 0; itr < splitten.length; itr++)
                        {
                            // An exception from Constains skips only that term, and the next term
                            // is still tried.
                            try {
                                if (boj.Constains(splitten[itr].toLowerCase())) // object bevat een van de zoektermen
                                {
                                    if (_filterActief == 0) //allemaal OK
                                    {
                                        FilteredList.add(boj);
                                        break;
                                    } else if (_filterActief == 1) { //actieven tonen
                                        if (boj.getActief() == 1) {
                                            FilteredList.add(boj);
                                            break;
                                        }
                                    } else if (_filterActief == 2) { //alleen non actieven tonen
                                        if (boj.getActief() == 0) {
                                            FilteredList.add(boj);
                                            break;
                                        }
                                    }
                                    // The first matching term decides: the object is added, or
                                    // skipped for its active state, without checking later terms.
                                    break;
                                }
                            } catch (Exception ex)
                            {
                            }
                        }
                    }
                    filterResults.values = FilteredList;
                    filterResults.count = FilteredList.size();
                }
                //Finally return the filtered values and size/count
                return filterResults;
            }
        };
        //Return the filter
        return filter;
    }

    //filter obpject
    public void FilterActieveItems(boolean actief)
    {
        // Shows the active or inactive items straight away. When isFiltered is true and the last
        // search text is non-empty, the text filter runs again asynchronously and replaces this
        // list with items matching both.
        List<baseobject> list = new ArrayList<>();
        if (actief)
            _filterActief = 1;
        else
            _filterActief = 2;

        for (baseobject boj : _baseobjecten) {
            if ((actief) && (boj.getActief() == 1))
            {
                list.add(boj);
            } else if ((!actief) && (boj.getActief() == 0))
            {
                list.add(boj);
            }
        }

        _temporarylist = list;
        notifyDataSetChanged();

        if (isFiltered) {
            if (lastfilter.length() > 0) {
                getFilter().filter(lastfilter); //reapply filter
            }
        }
    }


}
