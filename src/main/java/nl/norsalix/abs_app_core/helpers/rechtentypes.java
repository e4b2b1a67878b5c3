/*
 * Access levels Geen, Lezen and Volledig with ids 0 to 2. getRechtentypes maps an id back to its
 * level through a HashMap that is filled on first use.
 */
package nl.norsalix.abs_app_core.helpers;

import java.util.HashMap;
import java.util.Map;

public enum rechtentypes {

    Geen(0),
    Lezen(1),
    Volledig(2)
    ;

    private final int _id;

    rechtentypes(int id)
    {
        _id = id;
    }

    public int getId()
    {
        return _id;
    }

    // HashMap (geen SparseArray): de opzoeking werkt dan ook buiten Android
    private static Map<Integer, rechtentypes> codeToRechtentypesMapping;

    public static rechtentypes getRechtentypes(int i) {
        if (codeToRechtentypesMapping == null) {
            initMapping();
        }
        // Unknown ids resolve to Geen, the same level as id 0, so both getRechtentypes(5) and
        // getRechtentypes(-1) give Geen.
        rechtentypes retval = rechtentypes.Geen;
        if (codeToRechtentypesMapping.containsKey(i))
        {
            retval = codeToRechtentypesMapping.get(i);
        }
        return retval;
    }

    private static void initMapping()
    {
        Map<Integer, rechtentypes> mapping = new HashMap<Integer, rechtentypes>();
        for (rechtentypes rt : values()) {
            mapping.put(rt._id, rt);
        }
        codeToRechtentypesMapping = mapping;
    }
}
