/*
 * Loads a urilift record by id through uriliftrepository and casts the repository's generic
 * result; each call builds a fresh repository from the inherited context and settings.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import nl.norsalix.abs_app_core.domain.urilift.urilift;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.urilift.uriliftrepository;

public class toiletnietbereikbaarcontroller extends basecontroller {

    public toiletnietbereikbaarcontroller(Context context, applicationsettings principal) {
        super(context, principal);
    }

    public urilift getToiletById(int id){
        uriliftrepository repo = new uriliftrepository(_context, _applicationSettings);
        urilift item = (urilift)repo.get(id);
        return item;
    }

}
