/*
 * Keeps kaartobject rows per klant in the local "kaartobjecten" table, using the inherited
 * _localdal and closing it after every call. Reads turn cursor rows into objects through
 * kaartobjectFactory, and writes map an object onto the four columns named by getFields.
 * saveKaartobject picks update or insert by first looking the id up with get.
 * checkDefaultKaartObjecten seeds a klant that has no rows yet: the module name decides which
 * object types are created, and each new object takes its id from getNextId before it is saved.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.kaartobject;
import nl.norsalix.abs_app_core.domain.module;
import nl.norsalix.abs_app_core.domain.moduleobject;
import nl.norsalix.abs_app_core.factory.kaartobjectFactory;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.autorisatietypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;

public class kaartobjectRepository extends baserepository{

    public kaartobjectRepository(Context context, applicationsettings settings) {
        super(context, settings);
    }

    @Override
    protected String[] getFields() {
        // Column order here fixes the indexes that getContentValues uses, so reordering this array
        // changes which value lands in which column.
        return new String[]{ "id", "objecttype", "klant_id", "gebruiker_id" };
    }

    @Override
    protected ContentValues getContentValues(baseobject obj) {
        kaartobject kaartobject = (kaartobject)obj;
        ContentValues values = new ContentValues();
        values.put(getFields()[0], kaartobject.getId());
        // Stores the id of the objecttype rather than the type itself, so getObjecttype must not
        // be null here.
        values.put(getFields()[1], kaartobject.getObjecttype().getId());
        values.put(getFields()[2], kaartobject.getKlantId());
        values.put(getFields()[3], kaartobject.getGebruikerId());
        return values;
    }

    @Override
    public baseobject get(int id) {
        kaartobject kaartobject = null;
        Cursor cursor = this._localdal.get("kaartobjecten", getFields(), "id", id);
        // Leaves the result null when no row has this id; saveKaartobject relies on that null to
        // choose an insert.
        if (cursor.moveToFirst()) {
            kaartobject = kaartobjectFactory.createKaartObject(cursor);
        }
        cursor.close();
        this._localdal.close();
        return kaartobject;
    }

    @Override
    public void add(baseobject obj) {
        this._localdal.insert("kaartobjecten", getContentValues(obj));
        this._localdal.close();
    }

    @Override
    public void update(baseobject obj) {
        this._localdal.update("kaartobjecten", getContentValues(obj), "id", obj.getId());
        this._localdal.close();
    }

    @Override
    public void delete(baseobject obj) {
        this._localdal.delete("kaartobjecten", "id", obj.getId());
        this._localdal.close();
    }

    @Override
    public List<baseobject> All() {
        List<baseobject> kaartobjecten = new ArrayList<>();
        Cursor cursor = this._localdal.all("kaartobjecten");
        if (cursor.moveToFirst()) {
            do {
                kaartobject kaartobject = kaartobjectFactory.createKaartObject(cursor);
                if(this._applicationSettings.getKlantId() == kaartobject.getKlantId()) {
                    kaartobjecten.add(kaartobject);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        this._localdal.close();
        return kaartobjecten;
    }

    /**
     * Same scan as All(), but filters on the given klantId instead of the settings;
     * checkDefaultKaartObjecten uses it to count a klant's rows.
     */
    public List<baseobject> All(int klantId) {
        List<baseobject> kaartobjecten = new ArrayList<>();
        Cursor cursor = this._localdal.all("kaartobjecten");
        if (cursor.moveToFirst()) {
            do {
                kaartobject kaartobject = kaartobjectFactory.createKaartObject(cursor);
                if(klantId == kaartobject.getKlantId()) {
                    kaartobjecten.add(kaartobject);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        this._localdal.close();
        return kaartobjecten;
    }

    /**
     * Upsert in two steps: get opens and closes the dal, then update or add opens and closes it
     * again.
     */
    public void saveKaartobject(kaartobject kaartobject){
        if(this.get(kaartobject.getId()) != null) {
            this.update(kaartobject);
        }
        else{
            this.add(kaartobject);
        }
    }

    /**
     * The dal works out the next id for the "id" column. Each call is followed by a save, so every
     * object created in a loop gets its own id after the previous insert.
     */
    public int getNextId(){
        int result = this._localdal.getNextId("kaartobjecten", "id");
        this._localdal.close();
        return result;
    }

    public void checkDefaultKaartObjecten(module module, int klantId){
        // Seeds only when the klant has zero rows, so a second call after seeding adds nothing.
        if(this.All(klantId).size() == 0){
            setupDefaultForModule(module, klantId);
        }
    }

    private void setupDefaultForModule(module module, int klantId){
        // Upper-casing makes the match case-insensitive: a module named "Bomen" hits the "BOMEN"
        // case. getNaam must not be null.
        switch (module.getNaam().toUpperCase()){
            case "BOMEN":
                createKaartObject(klantId, objecttypes.BOOM);
                break;
            case "SPELEN":
                createKaartObject(klantId, objecttypes.SPEELPLEK);
                break;
            case "ISM":
                createKaartObject(klantId, objecttypes.ONKRUID);
                break;
            case "ISRP":
                createKaartObject(klantId, objecttypes.ONKRUID);
                break;
            case "SPORT":
                createKaartObject(klantId, objecttypes.GYMZAAL);
                break;
            case "STRAATMEUBILAIR":
                // A single TOILET object is made only when the user has exactly one
                // gebruikerobject, it is a TOILET, the TOILET right is not Geen, and ONDERHOUD or
                // SCHOONMAAK is Volledig. In every other case one object per module object is
                // created.
                if (this._applicationSettings.getGebruikerobjecten().size() == 1 && this._applicationSettings.getGebruikerobjecten().get(0).getObjecttype() == objecttypes.TOILET) {
                    if(this._applicationSettings.GetRechten(objecttypes.TOILET) != rechtentypes.Geen &&
                            (this._applicationSettings.GetRechten(autorisatietypes.ONDERHOUD) == rechtentypes.Volledig ||
                            this._applicationSettings.GetRechten(autorisatietypes.SCHOONMAAK) == rechtentypes.Volledig)) {
                        createKaartObject(klantId, objecttypes.TOILET);
                    }
                    else{
                        createAllModuleObjecten(klantId, module);
                    }
                }
                else{
                    createAllModuleObjecten(klantId, module);
                }
                break;
            case "BEELDENDE KUNST":
                createKaartObject(klantId, objecttypes.KUNSTWERK);
                break;
            // Module names not listed above fall back to one kaartobject per module object.
            default:
                createAllModuleObjecten(klantId, module);
                break;
        }
    }

    /**
     * Builds a moduleobjectrepository with the same context and settings. When the module has no
     * module objects, nothing is created.
     */
    private void createAllModuleObjecten(int klantId, module module){
        moduleobjectrepository _moduleobjectrepository = new moduleobjectrepository(this._context, this._applicationSettings);
        List<moduleobject> moduleobjecten = _moduleobjectrepository.AllFromModule(module.getNaam());
        for (moduleobject moduleobject: moduleobjecten) {
            createKaartObject(klantId, moduleobject.getObjecttype());
        }
    }

    /**
     * The gebruiker id comes from the settings, so a gebruiker must be set there before seeding.
     * The fresh id from getNextId still goes through saveKaartobject, which looks it up before
     * inserting.
     */
    private void createKaartObject(int klantId, objecttypes objecttype){
        kaartobject spelenKaartObject = new kaartobject();
        spelenKaartObject.setKlantId(klantId);
        spelenKaartObject.setObjecttype(objecttype);
        spelenKaartObject.setGebruikerId(this._applicationSettings.getGebruiker().getId());
        spelenKaartObject.setId(this.getNextId());
        this.saveKaartobject(spelenKaartObject);
    }
}
