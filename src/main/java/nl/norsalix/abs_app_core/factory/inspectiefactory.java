/*
 * Maps inspectie records between an OData service and the local database. createEntity uploads a
 * full inspection to the Inspecties entity set, turning the enum and numeric fields into the
 * strings the service expects. The two createInspectie overloads build an inspectie from a cursor
 * row or from a downloaded entity. The cursor path restores every stored field, whereas the entity
 * path reads only date, id, category and object id and fills the rest with fixed defaults.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OCreateRequest;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

public class inspectiefactory extends basefactory{
	/**
	 * dss is passed through unchanged as DataServiceStatus, and execute sends the request and
	 * returns the entity the service returns.
	 */
	public static OEntity createEntity(ODataConsumer oDConsumer, int dss, inspectie myI){
		OCreateRequest<OEntity> oCreatedEntity = oDConsumer
				.createEntity("Inspecties")
				.properties(OProperties.int32("Id", myI.getId()))
				.properties(OProperties.int32("DataServiceStatus", dss))
				.properties(OProperties.datetime("Datum", myI.getDatum()))
				.properties(OProperties.string("Categorie", myI.getInspectieTypeString()))
				.properties(OProperties.string("Omschrijving", myI.getConformNormString()))
				.properties(OProperties.string("Opmerking", myI.getOpmerking()))
				.properties(OProperties.string("Melder", myI.getGebruiker()))
				.properties(OProperties.string("ConstateringIds", myI.getConstateringen()))
				.properties(OProperties.string("Soort", myI.getSoortString()))
				.properties(OProperties.int32("Object_Id", myI.getSpeeltoestelId()))
				.properties(OProperties.string("AantalSteigers", myI.getAantalSteigers()))
				.properties(OProperties.string("ActueelWaterpeil", myI.getActueelWaterpeil()))
				.properties(OProperties.string("AdviesOnderhoud", myI.getAdviesOnderhoud()))
				.properties(OProperties.string("AdviesVervangen", myI.getAdviesVervangen()))
				.properties(OProperties.string("AlgeheleKwaliteit", myI.getAlgeheleKwaliteit()))
				.properties(OProperties.string("DroogleggingPaalfundering", String.valueOf(myI.getDroogleggingPaalfundering())))
				.properties(OProperties.string("GrondAanvullen", myI.getGrondAanvullen()))
				.properties(OProperties.string("GrondVervangen", myI.getGrondVervangen()))
				.properties(OProperties.int32("ObstakelsAanwezig", myI.getObstakelsAanwezig()))
				.properties(OProperties.string("OnderhoudUitvoeren", myI.getOnderhoudUitvoeren()))
				.properties(OProperties.string("OnderloopAanpak", myI.getOnderloopAanpak()))
				.properties(OProperties.string("PaalVervangen", myI.getPaalVervangen()))
				.properties(OProperties.string("Scheefstand", myI.getScheefstand()))
				.properties(OProperties.string("Scheurvorming", myI.getScheurvorming()))
				.properties(OProperties.string("SchotVervangen", myI.getSchotVervangen()))
				.properties(OProperties.string("Verzakking", myI.getVerzakking()))
				.properties(OProperties.string("Prioriteit", myI.getPrioriteit()))
				.properties(OProperties.string("CROWKwaliteit", myI.getCROWKwaliteit()))
				.properties(OProperties.string("Checklistitemsdata", myI.getChecklistitemdata()));
		
		return oCreatedEntity.execute();
	}
	
	/**
	 * Expects the cursor on a row with the lowercase columns read here, and the object is always
	 * marked active (1) whatever the row holds.
	 */
	public static inspectie createInspectie(Cursor c){
		inspectie mySet = new inspectie();
		mySet.setDatum(getCursorDateProperty(c, "datum"));
		mySet.setId(getCursorIntProperty(c, "id"));
		mySet.setActief(1);
		// Enum.valueOf needs the exact constant name, so a norm column holding UNKNOWN yields
		// conformnormtypes.UNKNOWN, while any other text throws IllegalArgumentException and a
		// null value throws NullPointerException.
		mySet.setConformnorm(conformnormtypes.valueOf(getCursorStringProperty(c, "norm")));
		mySet.setConstateringen(getCursorStringProperty(c, "constateringen"));
		mySet.setGebruiker(getCursorStringProperty(c, "gebruiker"));
		mySet.setModified(getCursorIntProperty(c, "modified"));
		mySet.setTempSave(getCursorIntProperty(c, "tempsave"));
		mySet.setOpmerking(getCursorStringProperty(c, "opmerking"));
		// The same exact-name rule as for the norm column applies to the inspectietype column.
		mySet.setInspectietype(inspectietypes.valueOf(getCursorStringProperty(c, "inspectietype")));
		mySet.setSpeeltoestelId(getCursorIntProperty(c, "beheerobject_id"));
		mySet.setAantalSteigers(getCursorStringProperty(c, "aantalsteigers"));
		mySet.setActueelWaterpeil(getCursorStringProperty(c, "actueelwaterpeil"));
		mySet.setAdviesOnderhoud(getCursorStringProperty(c, "adviesonderhoud"));
		mySet.setAdviesVervangen(getCursorStringProperty(c, "adviesvervangen"));
		mySet.setAlgeheleKwaliteit(getCursorStringProperty(c, "algehelekwaliteit"));
		mySet.setDroogleggingPaalfundering(getCursorIntProperty(c, "droogleggingpaalfundering"));
		mySet.setGrondAanvullen(getCursorStringProperty(c, "grondaanvullen"));
		mySet.setGrondVervangen(getCursorStringProperty(c, "grondvervangen"));
		mySet.setObstakelsAanwezig(getCursorIntProperty(c, "obstakelsaanwezig"));
		mySet.setOnderhoudUitvoeren(getCursorStringProperty(c, "onderhouduitvoeren"));
		mySet.setOnderloopAanpak(getCursorStringProperty(c, "onderloopaanpak"));
		mySet.setPaalVervangen(getCursorStringProperty(c, "paalvervangen"));
		mySet.setScheefstand(getCursorStringProperty(c, "scheefstand"));
		mySet.setScheurvorming(getCursorStringProperty(c, "scheurvorming"));
		mySet.setSchotVervangen(getCursorStringProperty(c, "schotvervangen"));
		mySet.setVerzakking(getCursorStringProperty(c, "verzakking"));
		mySet.setPrioriteit(getCursorStringProperty(c, "prioriteit"));
		mySet.setCROWKwaliteit(getCursorStringProperty(c, "crowkwaliteit"));
		mySet.setKlantId(getCursorIntegerProperty(c, "klantid"));
		mySet.setGebrekenkroon(getCursorStringProperty(c, "gebrekenkroon"));
		mySet.setGebrekenwortels(getCursorStringProperty(c, "gebrekenwortels"));
		mySet.setGebrekenstam(getCursorStringProperty(c, "gebrekenstam"));
		mySet.setGebrekenstamvoet(getCursorStringProperty(c, "gebrekenstamvoet"));
		return mySet;
	}
	
	/**
	 * Rebuilds only the fields the download carries. modified is set to 0, and the conform norm is
	 * fixed at UNKNOWN because no norm property is read.
	 */
	public static inspectie createInspectie(OEntity entity){
		inspectie mySet = new inspectie();
		mySet.setDatum(getEntityDateProperty(entity, "Datum"));
		mySet.setId(getEntityIntProperty(entity, "Id"));
		mySet.setActief(1);
		mySet.setModified(0);
		inspectietypes nInspectietype = inspectietypes.UNKNOWN;
		String it = getEntityStringProperty(entity, "Categorie");
		// This first test is exact and case-sensitive, while the Meting tests ignore case, so
		// "meting inspectie" maps to METING. Any other category, such as plain "Controle", keeps
		// UNKNOWN.
		if("Controle inspectie".equals(it)){
			nInspectietype = inspectietypes.CONTROLE;
		}else if (it.equalsIgnoreCase("Meting") || it.equalsIgnoreCase("Meting inspectie")){
			nInspectietype = inspectietypes.METING;
		}
		mySet.setInspectietype(nInspectietype);
		mySet.setConformnorm(conformnormtypes.UNKNOWN);
		
		mySet.setSpeeltoestelId(getEntityIntProperty(entity, "Object_Id"));
		return mySet;
	}
}
