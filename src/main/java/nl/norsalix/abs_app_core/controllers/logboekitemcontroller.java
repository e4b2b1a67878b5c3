/*
 * Loads a single logboek entry or speelplek by id, creating a new repository on every call from
 * the context and settings that basecontroller keeps. Neither method caches anything.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import nl.norsalix.abs_app_core.domain.logboek;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.logboekrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

public class logboekitemcontroller extends basecontroller {
    
    
    public logboekitemcontroller(Context context, applicationsettings applicationSettings){
        super(context, applicationSettings);
    }
    
    public logboek getLogboek(int logboekitemid){
        // An id of 0 means no stored entry yet, so the caller gets a blank logboek and the
        // repository is never opened.
        if(logboekitemid == 0){
            return new logboek();
        }
        logboekrepository logboekrepo = new logboekrepository(this._context, this._applicationSettings);
        logboek result = (logboek) logboekrepo.get(logboekitemid);

        return result;
    }

    @Override
    public speelplek getSpeelplek(int objectid) {
        speelplekrepository speelpleksrepo = new speelplekrepository(this._context, this._applicationSettings);
        speelplek result = (speelplek) speelpleksrepo.get(objectid);

        return result;
    }
}
