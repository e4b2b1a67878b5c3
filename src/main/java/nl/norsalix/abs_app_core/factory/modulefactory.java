/*
 * Builds module domain objects either from an OData entity or from the current row of a local
 * database cursor. Both paths set the id, the name upper-cased with the default locale, and the
 * user id. Only the entity path skips missing values.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import java.util.Locale;

import nl.norsalix.abs_app_core.domain.module;

import org.odata4j.core.OEntity;

public class modulefactory {

    public static module createModule(OEntity eModule) {
        module lModule = new module();

        // Each property is copied only when its value is non-null, so a missing property leaves
        // that field at the new module's default. Numbers go through toString and parseInt, so an
        // Id of 7 becomes "7" and then 7.
        if (eModule.getProperty("Id").getValue()!=null) {
            lModule.setId(Integer.parseInt(eModule.getProperty("Id").getValue().toString()));
        }
        if (eModule.getProperty("Naam").getValue()!=null) {
            lModule.setNaam(eModule.getProperty("Naam").getValue().toString().toUpperCase(Locale.getDefault()));
        }
        if (eModule.getProperty("Gebruiker_Id").getValue()!=null) {
            lModule.setGebruiker(Integer.parseInt(eModule.getProperty("Gebruiker_Id").getValue().toString().toUpperCase(Locale.getDefault())));
        }

        return lModule;
    }

    /**
     * There are no null checks: a null id or gebruiker_id makes Integer.parseInt throw
     * NumberFormatException, and a null naam throws on toUpperCase.
     */
    public static module createModule(Cursor eModule) {
        module lModule = new module();
        lModule.setId(Integer.parseInt(eModule.getString(eModule.getColumnIndex("id"))));
        lModule.setNaam(eModule.getString(eModule.getColumnIndex("naam")).toUpperCase(Locale.getDefault()));
        lModule.setGebruiker(Integer.parseInt(eModule.getString(eModule.getColumnIndex("gebruiker_id"))));
        return lModule;
    }
}
