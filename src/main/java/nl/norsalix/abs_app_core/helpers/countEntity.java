/*
 * Carries a single integer count behind the OData4J OEntity interface, so it can be passed
 * wherever an OEntity is accepted. Only setCount and getCount hold data, and every interface
 * method returns null.
 */
package nl.norsalix.abs_app_core.helpers;

import java.util.List;

import org.odata4j.core.OEntity;
import org.odata4j.core.OEntityKey;
import org.odata4j.core.OExtension;
import org.odata4j.core.OLink;
import org.odata4j.core.OProperty;
import org.odata4j.edm.EdmEntitySet;
import org.odata4j.edm.EdmEntityType;
import org.odata4j.edm.EdmType;

public class countEntity implements OEntity {
    /**
     * Public and 0 until setCount is called; getCount reads this same field.
     */
    public int _count;

    public void setCount(int count) {
        this._count = count;
    }

    public int getCount() {
        return _count;
    }

    /**
     * Every OEntity override below returns null, including list getters such as getLinks and
     * getProperties, so callers can neither iterate nor query them.
     */
    @Override
    public <TExtension extends OExtension<OEntity>> TExtension findExtension(Class<TExtension> aClass) {
        return null;
    }

    @Override
    public OEntityKey getEntityKey() {
        return null;
    }

    @Override
    public EdmEntitySet getEntitySet() {
        return null;
    }

    @Override
    public String getEntitySetName() {
        return null;
    }

    @Override
    public String getEntityTag() {
        return null;
    }

    @Override
    public EdmEntityType getEntityType() {
        return null;
    }

    @Override
    public <T extends OLink> T getLink(String s, Class<T> aClass) {
        return null;
    }

    @Override
    public List<OLink> getLinks() {
        return null;
    }

    @Override
    public List<OProperty<?>> getProperties() {
        return null;
    }

    @Override
    public OProperty<?> getProperty(String s) {
        return null;
    }

    @Override
    public <T> OProperty<T> getProperty(String s, Class<T> aClass) {
        return null;
    }

    @Override
    public EdmType getType() {
        return null;
    }
}
