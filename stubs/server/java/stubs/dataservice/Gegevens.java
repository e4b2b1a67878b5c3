// Stand-in data of the AssetSync data service: the entity sets, their properties (Edm types) and rows,
// read from the one data file stubs/dataservice/data.xml. Row attributes that are no declared property
// are kept as server-only values: Wachtwoord (Gebruikers), Klant_Id (the customer a row belongs to),
// Gebruikers (Klanten: the user names that may choose that customer).
package stubs.dataservice;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.odata4j.edm.EdmSimpleType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class Gegevens {

    /** Value of LaatsteWijziging for rows of the data file that give none. */
    static final LocalDateTime BEGIN = new LocalDateTime(2024, 1, 1, 0, 0, 0);

    static final class Tabel {
        final String naam;
        final String sleutel;
        final Map<String, EdmSimpleType<?>> eigenschappen = new LinkedHashMap<>();
        final List<Map<String, Object>> rijen = new ArrayList<>();

        Tabel(String naam, String sleutel) {
            this.naam = naam;
            this.sleutel = sleutel;
        }
    }

    final Map<String, Tabel> tabellen = new LinkedHashMap<>();
    /** Objecten deleted through the service (DataServiceStatus 3), reported by Simpleobjectlist. */
    final List<Map<String, Object>> verwijderdeObjecten = new ArrayList<>();

    static Gegevens laad(File bestand) {
        try {
            Gegevens g = new Gegevens();
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(bestand).getDocumentElement();
            NodeList sets = root.getElementsByTagName("set");
            for (int i = 0; i < sets.getLength(); i++) {
                Element set = (Element) sets.item(i);
                Tabel t = new Tabel(set.getAttribute("name"), set.getAttribute("key"));
                String zoals = set.getAttribute("propertiesOf");
                if (!zoals.isEmpty()) {
                    t.eigenschappen.putAll(g.tabellen.get(zoals).eigenschappen);
                }
                for (Node n = set.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && ((Element) n).getTagName().equals("property")) {
                        Element p = (Element) n;
                        t.eigenschappen.put(p.getAttribute("name"), type(p.getAttribute("type")));
                    }
                }
                for (Node n = set.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && ((Element) n).getTagName().equals("row")) {
                        t.rijen.add(rij(t, (Element) n));
                    }
                }
                g.tabellen.put(t.naam, t);
            }
            return g;
        } catch (Exception e) {
            throw new IllegalStateException("data file " + bestand + ": " + e, e);
        }
    }

    private static Map<String, Object> rij(Tabel t, Element e) {
        Map<String, Object> rij = new LinkedHashMap<>();
        NamedNodeMap attributen = e.getAttributes();
        for (int i = 0; i < attributen.getLength(); i++) {
            Node a = attributen.item(i);
            EdmSimpleType<?> type = t.eigenschappen.get(a.getNodeName());
            rij.put(a.getNodeName(), type == null ? a.getNodeValue() : waarde(type, a.getNodeValue()));
        }
        if (t.eigenschappen.containsKey("LaatsteWijziging") && rij.get("LaatsteWijziging") == null) {
            rij.put("LaatsteWijziging", BEGIN);
        }
        return rij;
    }

    private static EdmSimpleType<?> type(String naam) {
        switch (naam) {
            case "Int32": return EdmSimpleType.INT32;
            case "Int64": return EdmSimpleType.INT64;
            case "Double": return EdmSimpleType.DOUBLE;
            case "Boolean": return EdmSimpleType.BOOLEAN;
            case "DateTime": return EdmSimpleType.DATETIME;
            case "Binary": return EdmSimpleType.BINARY;
            case "String": return EdmSimpleType.STRING;
            default: throw new IllegalArgumentException("unknown type " + naam);
        }
    }

    /** The value as the Java type of the declared Edm type (posted values may carry another type). */
    static Object waarde(EdmSimpleType<?> type, Object v) {
        if (v == null || (v instanceof String && ((String) v).isEmpty() && type != EdmSimpleType.STRING)) {
            return null;
        }
        if (type == EdmSimpleType.STRING) {
            return v.toString();
        }
        if (type == EdmSimpleType.INT32) {
            return v instanceof Number ? ((Number) v).intValue()
                    : v instanceof Boolean ? ((Boolean) v ? 1 : 0) : (int) Double.parseDouble(v.toString());
        }
        if (type == EdmSimpleType.INT64) {
            return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString());
        }
        if (type == EdmSimpleType.DOUBLE) {
            return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString().replace(',', '.'));
        }
        if (type == EdmSimpleType.BOOLEAN) {
            return v instanceof Boolean ? v : v instanceof Number ? ((Number) v).intValue() != 0
                    : v.toString().equalsIgnoreCase("true") || v.toString().equals("1");
        }
        if (type == EdmSimpleType.DATETIME) {
            return v instanceof LocalDateTime ? v : v instanceof DateTime ? ((DateTime) v).toLocalDateTime()
                    : v instanceof Date ? LocalDateTime.fromDateFields((Date) v) : new LocalDateTime(v.toString());
        }
        if (type == EdmSimpleType.BINARY) {
            return v instanceof byte[] ? v : Base64.getMimeDecoder().decode(v.toString());
        }
        throw new IllegalArgumentException("unsupported type " + type);
    }
}
