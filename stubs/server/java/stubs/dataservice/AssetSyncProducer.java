// Stand-in: the OData producer of the AssetSync data service (served by odata4j over Jersey, see DataService).
// Reads: every set of the data file, $filter (evaluated by odata4j's in-memory evaluation), $skip/$top in Id
// order without next-page links, $count, and the single read Gebruikers('USER'). Rows are scoped to the
// customer (Klant_Id) of the signed-in user. Writes: every POST is one of DataServiceStatus 2 new (the server
// gives the Id), 1 update, 3 delete; Fotos keep the photo bytes and give their owner a Foto URL served by DataService;
// a finding stored (Constateringen) is also written to the logbook (Logboeken) under its Id.
package stubs.dataservice;

import org.joda.time.LocalDateTime;
import org.odata4j.core.OEntities;
import org.odata4j.core.OEntity;
import org.odata4j.core.OEntityId;
import org.odata4j.core.OEntityKey;
import org.odata4j.core.OExtension;
import org.odata4j.core.OFunctionParameter;
import org.odata4j.core.OLink;
import org.odata4j.core.OProperties;
import org.odata4j.core.OProperty;
import org.odata4j.edm.EdmDataServices;
import org.odata4j.edm.EdmEntityContainer;
import org.odata4j.edm.EdmEntitySet;
import org.odata4j.edm.EdmEntityType;
import org.odata4j.edm.EdmFunctionImport;
import org.odata4j.edm.EdmProperty;
import org.odata4j.edm.EdmSchema;
import org.odata4j.edm.EdmSimpleType;
import org.odata4j.exceptions.NotFoundException;
import org.odata4j.exceptions.NotImplementedException;
import org.odata4j.producer.BaseResponse;
import org.odata4j.producer.CountResponse;
import org.odata4j.producer.EntitiesResponse;
import org.odata4j.producer.EntityIdResponse;
import org.odata4j.producer.EntityQueryInfo;
import org.odata4j.producer.EntityResponse;
import org.odata4j.producer.ODataProducer;
import org.odata4j.producer.QueryInfo;
import org.odata4j.producer.Responses;
import org.odata4j.producer.edm.MetadataProducer;
import org.odata4j.producer.inmemory.InMemoryEvaluation;
import org.odata4j.producer.inmemory.PropertyModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class AssetSyncProducer implements ODataProducer {

    private static final String OBJECTEN = "Objecten";
    private static final String SCANCODE = "ObjectByScancode";
    private static final String SIMPLEOBJECTEN = "Simpleobjectlist";
    private static final String FOTOS = "Fotos";

    private Gegevens gegevens;
    private EdmDataServices metadata;

    AssetSyncProducer(Gegevens gegevens) {
        laad(gegevens);
    }

    synchronized void laad(Gegevens gegevens) {
        this.gegevens = gegevens;
        this.metadata = metadata(gegevens);
    }

    private static EdmDataServices metadata(Gegevens g) {
        List<EdmEntityType.Builder> types = new ArrayList<>();
        List<EdmEntitySet.Builder> sets = new ArrayList<>();
        for (Gegevens.Tabel t : g.tabellen.values()) {
            List<EdmProperty.Builder> props = new ArrayList<>();
            for (Map.Entry<String, EdmSimpleType<?>> e : t.eigenschappen.entrySet()) {
                props.add(EdmProperty.newBuilder(e.getKey()).setType(e.getValue()).setNullable(!e.getKey().equals(t.sleutel)));
            }
            EdmEntityType.Builder type = EdmEntityType.newBuilder().setNamespace("AssetSync").setName(t.naam)
                    .addKeys(t.sleutel).addProperties(props);
            types.add(type);
            sets.add(EdmEntitySet.newBuilder().setName(t.naam).setEntityType(type));
        }
        EdmEntityContainer.Builder container = EdmEntityContainer.newBuilder().setName("AssetSyncEntities")
                .setIsDefault(true).addEntitySets(sets);
        EdmSchema.Builder schema = EdmSchema.newBuilder().setNamespace("AssetSync").addEntityTypes(types)
                .addEntityContainers(container);
        return EdmDataServices.newBuilder().addSchemas(schema).build();
    }

    /** Basic-auth check: user name in any case, password exact. */
    boolean controleer(String gebruikersnaam, String wachtwoord) {
        synchronized (this) {
            Map<String, Object> g = gebruiker(gebruikersnaam);
            return g != null && wachtwoord.equals(g.get("Wachtwoord"));
        }
    }

    /** The bytes of photo id; a photo of the data file (which holds no bytes) gets a plain JPEG of one colour. */
    byte[] fotoData(int id) throws IOException {
        synchronized (this) {
            Map<String, Object> foto = zoek(tabel(FOTOS), id);
            if (foto == null) {
                return null;
            }
            if (foto.get("Data") == null) {
                BufferedImage beeld = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = beeld.createGraphics();
                g.setColor(Color.getHSBColor((id * 0.17f) % 1f, 0.5f, 0.9f));
                g.fillRect(0, 0, 160, 120);
                g.dispose();
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                ImageIO.write(beeld, "jpg", jpeg);
                foto.put("Data", jpeg.toByteArray());
            }
            return (byte[]) foto.get("Data");
        }
    }

    synchronized List<Map<String, Object>> rijen(String set) {
        List<Map<String, Object>> kopie = new ArrayList<>();
        for (Map<String, Object> rij : tabel(set).rijen) {
            kopie.add(new LinkedHashMap<>(rij));
        }
        return kopie;
    }

    synchronized String sleutel(String set) {
        return tabel(set).sleutel;
    }

    synchronized void wijzig(String set, Object sleutel, String eigenschap, Object waarde) {
        Gegevens.Tabel t = tabel(set);
        Map<String, Object> rij = zoek(t, sleutel);
        if (rij == null) {
            throw new NotFoundException(set + "(" + sleutel + ")");
        }
        EdmSimpleType<?> type = t.eigenschappen.get(eigenschap);
        rij.put(eigenschap, type == null ? waarde : Gegevens.waarde(type, waarde));
        if (t.eigenschappen.containsKey("LaatsteWijziging")) {
            rij.put("LaatsteWijziging", new LocalDateTime());
        }
    }

    synchronized void voegToe(String set, Map<String, Object> rij) {
        Gegevens.Tabel t = tabel(set);
        Map<String, Object> nieuw = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : rij.entrySet()) {
            EdmSimpleType<?> type = t.eigenschappen.get(e.getKey());
            nieuw.put(e.getKey(), type == null ? e.getValue() : Gegevens.waarde(type, e.getValue()));
        }
        if (t.eigenschappen.containsKey("LaatsteWijziging")) {
            nieuw.put("LaatsteWijziging", new LocalDateTime());
        }
        t.rijen.add(nieuw);
    }

    synchronized void verwijder(String set, Object sleutel) {
        Gegevens.Tabel t = tabel(set);
        Map<String, Object> rij = zoek(t, sleutel);
        if (rij == null) {
            throw new NotFoundException(set + "(" + sleutel + ")");
        }
        t.rijen.remove(rij);
        if (t.naam.equals(OBJECTEN)) {
            rij.put("LaatsteWijziging", new LocalDateTime());
            gegevens.verwijderdeObjecten.add(rij);
        }
    }

    @Override
    public EdmDataServices getMetadata() {
        return metadata;
    }

    @Override
    public EntitiesResponse getEntities(String entitySetName, QueryInfo queryInfo) {
        synchronized (this) {
            Gegevens.Tabel t = tabel(entitySetName);
            List<OEntity> entities = new ArrayList<>();
            for (Map<String, Object> rij : selectie(t, queryInfo)) {
                entities.add(entity(t, rij, false));
            }
            return Responses.entities(entities, metadata.getEdmEntitySet(entitySetName), null, null);
        }
    }

    @Override
    public CountResponse getEntitiesCount(String entitySetName, QueryInfo queryInfo) {
        synchronized (this) {
            return Responses.count(selectie(tabel(entitySetName), queryInfo).size());
        }
    }

    @Override
    public EntityResponse getEntity(String entitySetName, OEntityKey entityKey, EntityQueryInfo queryInfo) {
        synchronized (this) {
            Gegevens.Tabel t = tabel(entitySetName);
            Object sleutel = entityKey.asSingleValue();
            for (Map<String, Object> rij : zichtbaar(t)) {
                if (sleutel.equals(rij.get(t.sleutel))) {
                    return Responses.entity(entity(t, rij, false));
                }
            }
            throw new NotFoundException(entitySetName + "(" + sleutel + ")");
        }
    }

    @Override
    public EntityResponse createEntity(String entitySetName, OEntity entity) {
        synchronized (this) {
            Gegevens.Tabel t = tabel(entitySetName);
            Map<String, Object> gepost = new LinkedHashMap<>();
            for (OProperty<?> p : entity.getProperties()) {
                EdmSimpleType<?> type = t.eigenschappen.get(p.getName());
                if (type != null) {
                    gepost.put(p.getName(), Gegevens.waarde(type, p.getValue()));
                }
            }
            Object status = gepost.remove("DataServiceStatus");
            gepost.remove("ChangedProperties");
            Map<String, Object> rij;
            if (status == null || (Integer) status == 2) {
                rij = gepost;
                if (t.sleutel.equals("Id")) {
                    int id = nieuwId(t);
                    rij.put("Id", id);
                    if (t.eigenschappen.containsKey("ActieId")) {
                        rij.put("ActieId", id);
                    }
                }
                Object klant = huidigeKlant();
                if (klant != null && !rij.containsKey("Klant_Id") && !t.naam.equals("Gebruikers") && !t.naam.equals(FOTOS)) {
                    rij.put("Klant_Id", klant);
                }
                t.rijen.add(rij);
            } else {
                rij = zoek(t, gepost.get(t.sleutel));
                if (rij == null) {
                    throw new NotFoundException(entitySetName + "(" + gepost.get(t.sleutel) + ")");
                }
                if ((Integer) status == 3) {
                    t.rijen.remove(rij);
                    if (t.naam.equals(OBJECTEN)) {
                        gegevens.verwijderdeObjecten.add(rij);
                    }
                } else {
                    rij.putAll(gepost);
                }
            }
            if (t.eigenschappen.containsKey("Module_Id") && rij.get("Module_Id") == null && rij.get("Object_Id") != null) {
                Map<String, Object> object = zoek(tabel(OBJECTEN), rij.get("Object_Id"));
                rij.put("Module_Id", object == null ? null : object.get("Module_Id"));
            }
            if (t.eigenschappen.containsKey("LaatsteWijziging")) {
                rij.put("LaatsteWijziging", new LocalDateTime());
            }
            if (t.naam.equals(FOTOS)) {
                fotoBijEigenaar(rij);
            }
            if (t.naam.equals("Constateringen") && !Integer.valueOf(3).equals(status)) {
                logboek(rij);
            }
            return Responses.entity(entity(t, rij, t.naam.equals(FOTOS)));
        }
    }

    /** The logbook keeps the history of the objects' findings: a finding stored is also stored as its logbook row (same Id). */
    private void logboek(Map<String, Object> constatering) {
        Gegevens.Tabel logboeken = tabel("Logboeken");
        Map<String, Object> rij = zoek(logboeken, constatering.get("Id"));
        if (rij == null) {
            rij = new LinkedHashMap<>();
            logboeken.rijen.add(rij);
        }
        for (Map.Entry<String, EdmSimpleType<?>> e : logboeken.eigenschappen.entrySet()) {
            if (constatering.containsKey(e.getKey())) {
                rij.put(e.getKey(), Gegevens.waarde(e.getValue(), constatering.get(e.getKey())));
            }
        }
        rij.put("Klant_Id", constatering.get("Klant_Id"));
        rij.put("LaatsteWijziging", new LocalDateTime());
    }

    /** A photo at position 0 becomes the Foto of its object, location or finding. */
    private void fotoBijEigenaar(Map<String, Object> foto) {
        Object positie = foto.get("Positie");
        if (positie != null && (Integer) positie != 0) {
            return;
        }
        String url = "https://" + DataService.host() + "/fotos/" + foto.get("Id") + ".jpg";
        String[][] eigenaars = {{"Object_Id", OBJECTEN}, {"Locatie_Id", "Locaties"}, {"Constatering_Id", "Constateringen"}};
        for (String[] e : eigenaars) {
            Map<String, Object> eigenaar = foto.get(e[0]) == null ? null : zoek(tabel(e[1]), foto.get(e[0]));
            if (eigenaar != null) {
                eigenaar.put("Foto", url);
                eigenaar.put("LaatsteWijziging", new LocalDateTime());
            }
        }
    }

    private Gegevens.Tabel tabel(String naam) {
        Gegevens.Tabel t = gegevens.tabellen.get(naam);
        if (t == null) {
            throw new NotFoundException("Entity set " + naam);
        }
        return t;
    }

    private Map<String, Object> zoek(Gegevens.Tabel t, Object sleutel) {
        for (Map<String, Object> rij : t.rijen) {
            Object k = rij.get(t.sleutel);
            if (k != null && (k.equals(sleutel) || (k instanceof String && ((String) k).equalsIgnoreCase(String.valueOf(sleutel))))) {
                return rij;
            }
        }
        return null;
    }

    private int nieuwId(Gegevens.Tabel t) {
        int max = 0;
        List<Map<String, Object>> alle = new ArrayList<>(t.rijen);
        if (t.naam.equals(OBJECTEN)) {
            alle.addAll(gegevens.verwijderdeObjecten);
        }
        for (Map<String, Object> rij : alle) {
            Object id = rij.get("Id");
            if (id instanceof Integer && (Integer) id > max) {
                max = (Integer) id;
            }
        }
        return max + 1;
    }

    private Map<String, Object> gebruiker(String naam) {
        for (Map<String, Object> g : gegevens.tabellen.get("Gebruikers").rijen) {
            if (String.valueOf(g.get("Gebruikersnaam")).equalsIgnoreCase(naam)) {
                return g;
            }
        }
        return null;
    }

    private Object huidigeKlant() {
        Map<String, Object> g = gebruiker(DataService.gebruiker());
        return g == null ? null : g.get("Klant_Id");
    }

    /** Rows of the set that the signed-in user sees: the rows of his current customer. */
    private List<Map<String, Object>> zichtbaar(Gegevens.Tabel t) {
        List<Map<String, Object>> rijen = new ArrayList<>();
        if (t.naam.equals(SCANCODE)) {
            rijen.addAll(gegevens.tabellen.get(OBJECTEN).rijen);
        } else if (t.naam.equals(SIMPLEOBJECTEN)) {
            for (Map<String, Object> o : gegevens.tabellen.get(OBJECTEN).rijen) {
                rijen.add(simpelObject(o, false));
            }
            for (Map<String, Object> o : gegevens.verwijderdeObjecten) {
                rijen.add(simpelObject(o, true));
            }
        } else {
            rijen.addAll(t.rijen);
        }
        if (t.naam.equals("Gebruikers")) {
            return rijen;
        }
        String gebruiker = DataService.gebruiker();
        Object klant = huidigeKlant();
        rijen.removeIf(rij -> {
            if (t.naam.equals("Klanten")) {
                Object mag = rij.get("Gebruikers");
                return mag != null && !(("," + mag + ",").toUpperCase().replace(" ", "").contains("," + gebruiker.toUpperCase() + ","));
            }
            Object k = rij.get("Klant_Id");
            return k != null && klant != null && !k.toString().equals(klant.toString());
        });
        return rijen;
    }

    private static Map<String, Object> simpelObject(Map<String, Object> o, boolean verwijderd) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("Id", o.get("Id"));
        s.put("IsDeleted", verwijderd);
        s.put("Typen", o.get("Type_Id"));
        s.put("Loctie_Id", o.get("Locatie_Id"));
        s.put("Speelplek_Id", o.get("Locatie_Id"));
        s.put("LaatsteWijziging", o.get("LaatsteWijziging"));
        s.put("Klant_Id", o.get("Klant_Id"));
        return s;
    }

    /** Visible rows matching $filter, in key order, then $skip and $top. No next-page link is given. */
    private List<Map<String, Object>> selectie(Gegevens.Tabel t, QueryInfo q) {
        List<Map<String, Object>> rijen = zichtbaar(t);
        if (q != null && q.filter != null) {
            PropertyModel model = new RijModel(t);
            rijen.removeIf(rij -> !InMemoryEvaluation.evaluate(q.filter, rij, model));
        }
        rijen.sort(Comparator.comparing(rij -> String.valueOf(rij.get(t.sleutel))));
        if (t.eigenschappen.get(t.sleutel) == EdmSimpleType.INT32) {
            rijen.sort(Comparator.comparing(rij -> (Integer) rij.get(t.sleutel)));
        }
        int skip = q == null || q.skip == null ? 0 : Math.min(q.skip, rijen.size());
        int einde = q == null || q.top == null ? rijen.size() : Math.min(rijen.size(), skip + q.top);
        return new ArrayList<>(rijen.subList(skip, einde));
    }

    private OEntity entity(Gegevens.Tabel t, Map<String, Object> rij, boolean zonderData) {
        List<OProperty<?>> props = new ArrayList<>();
        for (Map.Entry<String, EdmSimpleType<?>> e : t.eigenschappen.entrySet()) {
            Object waarde = zonderData && e.getKey().equals("Data") ? null : rij.get(e.getKey());
            props.add(OProperties.simple(e.getKey(), e.getValue(), waarde));
        }
        EdmEntitySet set = metadata.getEdmEntitySet(t.naam);
        return OEntities.create(set, OEntityKey.create(rij.get(t.sleutel)), props, Collections.<OLink>emptyList());
    }

    /** Property access on a row (a map) for odata4j's filter evaluation. */
    private static final class RijModel implements PropertyModel {
        private final Gegevens.Tabel tabel;

        RijModel(Gegevens.Tabel tabel) {
            this.tabel = tabel;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object getPropertyValue(Object target, String propertyName) {
            return ((Map<String, Object>) target).get(propertyName);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void setPropertyValue(Object target, String propertyName, Object value) {
            ((Map<String, Object>) target).put(propertyName, value);
        }

        @Override
        public Iterable<String> getPropertyNames() {
            return tabel.eigenschappen.keySet();
        }

        @Override
        public Iterable<String> getDeclaredPropertyNames() {
            return tabel.eigenschappen.keySet();
        }

        @Override
        public Class<?> getPropertyType(String propertyName) {
            EdmSimpleType<?> type = tabel.eigenschappen.get(propertyName);
            return type == null ? null : type.getJavaTypes().iterator().next();
        }

        @Override
        public Iterable<?> getCollectionValue(Object target, String collectionName) {
            return Collections.emptyList();
        }

        @Override
        public void setCollectionValue(Object target, String collectionName, Collection<?> value) {
        }

        @Override
        public Iterable<String> getCollectionNames() {
            return Collections.emptyList();
        }

        @Override
        public Iterable<String> getDeclaredCollectionNames() {
            return Collections.emptyList();
        }

        @Override
        public Class<?> getCollectionElementType(String collectionName) {
            return null;
        }
    }

    // Not used by the app.

    @Override
    public MetadataProducer getMetadataProducer() {
        return null;
    }

    @Override
    public BaseResponse getNavProperty(String entitySetName, OEntityKey entityKey, String navProp, QueryInfo queryInfo) {
        throw new NotImplementedException();
    }

    @Override
    public CountResponse getNavPropertyCount(String entitySetName, OEntityKey entityKey, String navProp, QueryInfo queryInfo) {
        throw new NotImplementedException();
    }

    @Override
    public void close() {
    }

    @Override
    public EntityResponse createEntity(String entitySetName, OEntityKey entityKey, String navProp, OEntity entity) {
        throw new NotImplementedException();
    }

    @Override
    public void deleteEntity(String entitySetName, OEntityKey entityKey) {
        throw new NotImplementedException();
    }

    @Override
    public void mergeEntity(String entitySetName, OEntity entity) {
        throw new NotImplementedException();
    }

    @Override
    public void updateEntity(String entitySetName, OEntity entity) {
        throw new NotImplementedException();
    }

    @Override
    public EntityIdResponse getLinks(OEntityId sourceEntity, String targetNavProp) {
        throw new NotImplementedException();
    }

    @Override
    public void createLink(OEntityId sourceEntity, String targetNavProp, OEntityId targetEntity) {
        throw new NotImplementedException();
    }

    @Override
    public void updateLink(OEntityId sourceEntity, String targetNavProp, OEntityKey oldTargetEntityKey, OEntityId newTargetEntity) {
        throw new NotImplementedException();
    }

    @Override
    public void deleteLink(OEntityId sourceEntity, String targetNavProp, OEntityKey targetEntityKey) {
        throw new NotImplementedException();
    }

    @Override
    public BaseResponse callFunction(EdmFunctionImport name, Map<String, OFunctionParameter> params, QueryInfo queryInfo) {
        throw new NotImplementedException();
    }

    @Override
    public <TExtension extends OExtension<ODataProducer>> TExtension findExtension(Class<TExtension> clazz) {
        return null;
    }
}
