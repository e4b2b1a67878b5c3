/*
 * Serves data access for the object screens: almost every public method builds a fresh repository
 * from the context and settings held by basecontroller, makes one call and returns the result
 * unchanged. Most methods ask lookuplijstrepository for the entries of one lookuptypes constant,
 * and a few also pass a flag and a speelplek id through to it. The gemeente, plaats and wijk
 * queries share one lazily created repository kept in a field, while every other repository lives
 * only for the call. The measured-height and overgrowth-percentage lists are built in memory with
 * no repository, and the static getItemId maps a shown name back to an id.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.gemeenteplaatswijkrepository;
import nl.norsalix.abs_app_core.repository.leverancierrepository;
import nl.norsalix.abs_app_core.repository.lookuplijstrepository;
import nl.norsalix.abs_app_core.repository.moederboekrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

public class objectcontroller extends basecontroller{

    /**
     * Stays null until one of the gemeente, plaats or wijk methods runs, then holds the one
     * repository they all share. Read it only through GetGemeentePlaatsWijkRepository, since
     * direct access may still see null.
     */
    private gemeenteplaatswijkrepository _gemeenteplaatswijkrepository = null;

    /**
     * Hands the context and settings to basecontroller, which keeps them as _context and
     * _applicationSettings; every repository built in this class is made from these two values.
     */
    public objectcontroller(Context pContext, applicationsettings pAppSettings)
    {
        super(pContext, pAppSettings);
    }

    /**
     * Looks up the speelplek with the given id and returns the fixed text "Nieuw" when one is
     * found, or an empty string when the lookup gives null. No field of the found speelplek is
     * read, so the result only tells whether the id exists.
     */
    public String getToestelCode(int pId){
        speelplekrepository ssr = new speelplekrepository(_context, _applicationSettings);
        // A null result from get passes the cast and selects the empty-string branch; any non-null
        // result must be a speelplek or the cast throws ClassCastException.
        speelplek e  = (speelplek) ssr.get(pId);
        if (e != null)
        {
          return "Nieuw";
        }
        else{
            return "";
        }
    }

    /**
     * Creates the repository on the first call and returns that same instance afterwards, so all
     * five gemeente, plaats and wijk queries of one controller share it.
     */
    private gemeenteplaatswijkrepository GetGemeentePlaatsWijkRepository(){
        if (_gemeenteplaatswijkrepository == null){
            _gemeenteplaatswijkrepository = new gemeenteplaatswijkrepository(_context,_applicationSettings);
        }

        return _gemeenteplaatswijkrepository;
    }

    /**
     * In each getWijken and getPlaatsen pair, the overloads differ only in whether a parent id is
     * passed (a plaats id for wijken, a gemeente id for plaatsen); the repository does the
     * filtering.
     */
    public List<baseobject> getWijken() {
        return GetGemeentePlaatsWijkRepository().getWijken();
    }

    public List<baseobject> getWijken(int pPlaatsId) {
        return GetGemeentePlaatsWijkRepository().getWijken(pPlaatsId);
    }

    public List<baseobject> getGemeentes() {
        return GetGemeentePlaatsWijkRepository().getGemeentes();
    }

    public List<baseobject> getPlaatsen() {
        return GetGemeentePlaatsWijkRepository().getPlaatsen();
    }

    public List<baseobject> getPlaatsen(int gemeenteid) {
        return GetGemeentePlaatsWijkRepository().getPlaatsen(gemeenteid);
    }

    /**
     * Fetches by id through a new moederboekrepository. A null from get is returned as null, while
     * a result of another type would throw ClassCastException at the cast.
     */
    public moederboek getMoederboekById(int pMoederboekId) {
        moederboekrepository mr = new moederboekrepository(_context, _applicationSettings);
        return (moederboek) mr.get(pMoederboekId);
    }

    /**
     * The next id is computed by fotorepository, not here, and a new repository is built for each
     * call.
     */
    public int getNextFotoId(){
        fotorepository fotorepository = new fotorepository(_context, _applicationSettings);
        return fotorepository.getNextId();
    }

    //region Lookuptypes
    public List<baseobject> getToestelgroepen(Integer pSpeelplekId) {
        // This three-argument form of AllOfLookupType passes true and the speelplek id, so the
        // groups returned depend on which speelplek is given. Because the parameter is an Integer,
        // a null id is handed through unchanged.
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.SPEELTOESTELTOESTELGROEP, true,pSpeelplekId);
    }

    /**
     * Follows the same pattern as getToestelgroepen, including the true flag and the speelplek id,
     * but for the sport-equipment group type; getToestelgroepenGymtoestel below does the same for
     * the gym group type.
     */
    public List<baseobject> getToestelgroepenSporttoestel(Integer pSpeelplekId) {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.SPORTTOESTELTOESTELGROEP, true,pSpeelplekId);
    }

    public List<baseobject> getToestelgroepenGymtoestel(Integer pSpeelplekId) {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.GYMTOESTELTOESTELGROEP, true,pSpeelplekId);
    }

    /**
     * This one-argument form passes only the lookup type, with no flag or speelplek id. Most
     * lookup methods below use this form and differ only in the lookuptypes constant.
     */
    public List<baseobject> getTransponderLocaties() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.SPEELTOESTELTRANSPONDERLOCATIES);
    }

    /**
     * Generic entry point for callers that hold the lookup type as a value rather than calling one
     * of the named wrappers.
     */
    public List<baseobject> getLookupTypes(lookuptypes pLookupType) {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(pLookupType);
    }

    /**
     * Passes the caller's flag straight through as the second AllOfLookupType argument; the
     * material wrappers that pass a constant false reach the same overload.
     */
    public List<baseobject> getLookupTypes(lookuptypes pLookupType,boolean pFilteredById) {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(pLookupType,pFilteredById);
    }

    public List<baseobject> getTransponderLocatiesBrug() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.BRUGTRANSPONDERLOCATIE);
    }

    public List<baseobject> getTransponderLocatiesTunnel() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.TUNNELTRANSPONDERLOCATIE);
    }

    public List<baseobject> getTransponderLocatiesOndergrond() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.ONDERGRONDTRANSPONDERLOCATIE);
    }

    public List<baseobject> getTransponderLocatiesGeluidsscherm() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.GELUIDSSCHERMTRANSPONDERLOCATIE);
    }

    public List<baseobject> getTransponderLocatiesKunstwerk() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.KUNSTWERKTRANSPONDERLOCATIE);
    }

    public List<baseobject> getTransponderLocatiesSteiger() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.STEIGERTRANSPONDERLOCATIE);
    }

    public List<baseobject> getTransponderLocatiesGymtoestel() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.GYMTOESTELTRANSPONDERLOCATIES);
    }

    public List<baseobject> getOndergrondTypes() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.SPEELTOESTELONDERGRONDTYPES);
    }

    /**
     * Suppliers are read from leverancierrepository's All(), not from the lookup table.
     */
    public List<baseobject> getLeveranciers() {
        leverancierrepository repository = new leverancierrepository(_context,_applicationSettings);
        return repository.All();
    }

    /**
     * Type numbers for one object type come from moederboekrepository, the same repository
     * getMoederboekById uses.
     */
    public List<baseobject> getTypeNummers(objecttypes pObjecttype) {
        moederboekrepository repository = new moederboekrepository(_context,_applicationSettings);
        return repository.AllTypeNummersObjecttype(pObjecttype);
    }

    //TODO: onderstaand werkt dit tegen de contract in van baseobject. maar het werkt voor nu en het zoekt gewoon op wie met een ToString de string in zijn toString teruggeeft
    public static int getItemId(String pNaam, List<baseobject> pObjecten){
        // This static linear scan needs no controller or repository. It returns the id of the
        // first object whose toString() exactly equals pNaam, case included: with entries shown as
        // "A" (id 3) and "B" (id 7), "B" gives 7. With no match, an empty list or a null pNaam,
        // the result is -1, so a stored id of -1 cannot be told apart from "not found". A null
        // list throws on size().
        for (int i = 0; i < pObjecten.size(); i++){
            baseobject object =  pObjecten.get(i);
            // A null element throws here because the loop does not skip it. When display names are
            // duplicated, only the first match's id is returned.
            if(object.toString().equals(pNaam)){
                return object.getId() ;
            }
        }
        return -1;
    }

    /**
     * From here on, each method returns one lookup list selected by its constant. A new
     * lookuplijstrepository is created on each call, so nothing is cached between calls.
     */
    public List<baseobject> getTypeDuikers() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.TYPEDUIKER);
    }

    public List<baseobject> getBuisVormen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.VORMBUIS);
    }

    public List<baseobject> getDiameters() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.DIAMETER);
    }

    public List<baseobject> getAanlegJaren() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.AANLEGJAAR);
    }

    public List<baseobject> getPlaatsTypes() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.PLAATSTYPES);
    }

    public List<baseobject> getDikteBuizen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.DIKTEBUIS);
    }

    public List<baseobject> getEigenaren() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.EIGENAAR);
    }

    public List<baseobject> getTypeBeschoeiingen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.TYPEBESCHOEIING);
    }

    public List<baseobject> getHoogteSchoten() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.HOOGTESCHOT);
    }

    public List<baseobject> getKerendeHoogtes() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.KERENDEHOOGTE);
    }

    public List<baseobject> getTypeKademuren() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.TYPEKADEMUUR);
    }

    public List<baseobject> getWaterdieptes() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.WATERDIEPTE);
    }

    public List<baseobject> getRoosterAanwezig() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.ROOSTERAANWEZIG);
    }

    public List<baseobject> getUitstroombakAanwezig() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.UITSTROOMBAKAANWEZIG);
    }

    public List<baseobject> getSpindelAanwezig() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.SPINDELAANWEZIG);
    }

    public List<baseobject> getStraatmeubilairKleuren() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.STRAATMEUBILAIRKLEUR);
    }

    public List<baseobject> getMaterialenStraatmeubilair() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        // The material lists pass false as the second argument, using the same two-argument
        // overload that getLookupTypes(type, flag) reaches.
        return repository.AllOfLookupType(lookuptypes.MATERIALENSTRAATMEUBILAIR,false);
    }

    public List<baseobject> getBrugObjectGroepen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.BRUGOBJECTGROEP);
    }

    public List<baseobject> getTunnelObjectGroepen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.TUNNELOBJECTGROEP);
    }

    public List<baseobject> getSteigerObjectGroepen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.STEIGEROBJECTGROEP);
    }

    public List<baseobject> getGeluidsschermObjectGroepen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.GELUIDSSCHERMOBJECTGROEP);
    }

    /**
     * Like getToestelgroepen, this passes true and the speelplek id, so the result depends on the
     * speelplek given.
     */
    public List<baseobject> getOverigObjectGroepen(Integer pSpeelplekId) {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.OVERIGOBJECTOBJECTGROEP,true,pSpeelplekId);
    }

    public List<baseobject> getOndergrondObjectgroepen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.ONDERGRONDTOESTELGROEP);
    }

    public List<baseobject> getBrugBeweegbaarVast() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.BEWEEGBAARVAST);
    }

    public List<baseobject> getMateriaalDraagconstructie() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALDRAAGCONSTRUCTIE);
    }

    public List<baseobject> getMateriaalLandhoofden() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALLANDHOOFDEN);
    }

    public List<baseobject> getMateriaalTussensteunpunten() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALTUSSENPUNTEN);
    }

    public List<baseobject> getMateriaalDeksloofconstructie() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALKADEMUURDEKCONSTRUCTIE);
    }

    public List<baseobject> getMateriaalFunderingspalen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALKADEMUURFUNDERINGSPALEN);
    }

    public List<baseobject> getKademuurMateriaalGrondkerendeConstructie() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALKADEMUURGRONDKERENDECONSTRUCTIE);
    }

    public List<baseobject> getKademuurMateriaalLeuningen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALKADEMUURLEUNINGEN);
    }

    public List<baseobject> getKademuurMateriaalRemmingswerk() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALKADEMUURREMMINGSWERK);
    }

    public List<baseobject> getMateriaalBovenbouwconstructie() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALBOVENBOUWCONSTRUCTIE);
    }

    public List<baseobject> getMateriaalRemmingswerk() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALREMMINGSWERK);
    }

    public List<baseobject> getMateriaalSlijtlaag() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALSLIJTLAAG);
    }

    public List<baseobject> getMateriaalDraagconstructieTunnel() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALTUNNELDRAAGCONSTRUCTIE);
    }

    public List<baseobject> getMaterialenSpeeltoestel() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIALENSPEELTOESTEL,false);
    }

    public List<baseobject> getMaterialenSportoestel() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIALENSPORTTOESTEL,false);
    }

    public List<baseobject> getMaterialenGymtoestel() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIALENGYMTOESTEL,false);
    }

    public List<baseobject> getMaterialenKunstwerk() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIALENKUNSTWERK,false);
    }

    public List<baseobject> getMaterialenHekwerk() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIALENHEKWERK,false);
    }

    public List<baseobject> getMaterialenSokkel() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.SOKKELMATERIALEN,false);
    }

    public List<baseobject> getMateriaalWandenTunnel() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALTUNNELWANDEN);
    }

    public List<baseobject> getMateriaalVloerTunnel() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALTUNNELVLOER);
    }

    public List<baseobject> getMateriaalVloerafwerkingTunnel() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALTUNNELVLOERAFWERKING);
    }

    public List<baseobject> getMateriaalLeuningen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALLEUNINGEN);
    }

    public List<baseobject> getMateriaalHoofdConstructieSteiger() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALSTEIGERHOOFDCONSTRUCTIE);
    }

    public List<baseobject> getMateriaalDekconstructieSteiger() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALSTEIGERDEKCONSTRUCTIE);
    }

    public List<baseobject> getMateriaalLeuningSteiger() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.MATERIAALSTEIGERLEUNING);
    }

    public List<baseobject> getMaterialenZwembad() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        // Uses the general MATERIALEN constant with the one-argument form, whereas the other
        // material lists above pass false.
        return repository.AllOfLookupType(lookuptypes.MATERIALEN);
    }

    public List<baseobject> getBoomSoorten() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.BOOMSOORT);
    }

    public List<baseobject> getBoomVormen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.BOOMVORM);
    }

    public List<baseobject> getTransponderLocatiesBomen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.BOOMTRANSPONDERLOCATIE);
    }

    public List<baseobject> getBoomStadiumen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.BOOMSTADIUM);
    }

    public List<baseobject> getBoomZorgplichten() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.BOOMZORGPLICHT);
    }

    public List<baseobject> getHekwerkObjectgroepen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.HEKWERKOBJECTGROEP);
    }

    public List<baseobject> getHekwerkKleuren() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.HEKWERKKLEUR);
    }

    public List<baseobject> getTransponderLocatiesHekwerken() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.HEKWERKTRANSPONDERLOCATIE);
    }

    public List<baseobject> getBeschreming() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.ONKRUIDBESCHERMING);
    }

    public List<baseobject> getBestrijdingsNiveau() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.ONKRUIDBESTRIJDINGSNIVEAU);
    }

    /**
     * A new fotorepository is built for each save. actief is set to 1 on the passed foto itself
     * before saving, so any value the caller put there is overwritten and the caller's object is
     * changed.
     */
    public void saveFoto (foto pFoto){
        fotorepository fotorepository = new fotorepository(_context, _applicationSettings);
        pFoto.setActief(1);
        fotorepository.saveFoto(pFoto);
    }

    /**
     * Builds a new in-memory list on every call, without the database. Each id is the upper bound
     * in cm of its range, such as id 500 for "250cm-500cm". The open-ended last bucket uses 1001,
     * one above the previous bound, so the ids stay distinct and increasing.
     */
    public List<baseobject> getGemetenHoogtes() {
        List<baseobject> hoogtes = new ArrayList<>();
        hoogtes.add(getBaseobject(250, "0cm-250cm"));
        hoogtes.add(getBaseobject(500, "250cm-500cm"));
        hoogtes.add(getBaseobject(750, "500cm-750cm"));
        hoogtes.add(getBaseobject(1000, "750cm-1000cm"));
        hoogtes.add(getBaseobject(1001, "> 1000cm"));
        return hoogtes;
    }

    /**
     * Uses the same scheme for percentages: id 25 stands for "0%-25%", and so on up to id 100 for
     * "75%-100%". There are four buckets and no open-ended one.
     */
    public List<baseobject> getBegroeiingsPercentages() {
        List<baseobject> hoogtes = new ArrayList<>();
        hoogtes.add(getBaseobject(25, "0%-25%"));
        hoogtes.add(getBaseobject(50, "25%-50%"));
        hoogtes.add(getBaseobject(75, "50%-75%"));
        hoogtes.add(getBaseobject(100, "75%-100%"));
        return hoogtes;
    }

    /**
     * Fills only id and naam on a plain baseobject; no object type or other field is set on these
     * list entries.
     */
    private baseobject getBaseobject(int pId, String pNaam){
        baseobject nieuw = new baseobject();
        nieuw.setId(pId);
        nieuw.setNaam(pNaam);
        return nieuw;
    }

    /**
     * Both speelplek checks hand the whole query to speelplekrepository, and each builds its own
     * repository instance.
     */
    public boolean speelplekHasOndergronden(Integer pSpeelplekId) {
        speelplekrepository repos = new speelplekrepository(_context, _applicationSettings);
        return repos.speelplekHasOndergronden(pSpeelplekId);
    }

    public boolean speelplekHasSportvelden(Integer pSpeelplekId) {
        speelplekrepository repos = new speelplekrepository(_context, _applicationSettings);
        return repos.speelplekHasSportvelden(pSpeelplekId);
    }
    //endregion

}
