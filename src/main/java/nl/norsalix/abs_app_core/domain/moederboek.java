/*
 * Holds one entry's data in plain fields: two ints, six doubles, two Integer ids and ten Strings.
 * The setters only assign, with no recorded changes and no validation. Because toString returns
 * the type number, any list or text conversion of these objects shows only that value.
 */
package nl.norsalix.abs_app_core.domain;

public class moederboek extends baseobject {
    private String _naam;

    @Override
    public String getNaam() {
        return _naam;
    }

    @Override
    public void setNaam(String Value) {
        _naam = Value;
    }

    private String _typenummer;

    public String getTypeNummer() {
        return _typenummer;
    }

    public void setTypeNummer(String Value) {
        _typenummer = Value;
    }

    /**
     * An int, so it reads 0 until set.
     */
    private int _leeftijdvanaf;

    public int getLeeftijdVanaf() {
        return _leeftijdvanaf;
    }

    public void setLeeftijdVanaf(int Value) {
        _leeftijdvanaf = Value;
    }

    /**
     * Nothing checks that this value is not below LeeftijdVanaf; the two are set independently.
     */
    private int _leeftijdtot;

    public int getLeeftijdTot() {
        return _leeftijdtot;
    }

    public void setLeeftijdTot(int Value) {
        _leeftijdtot = Value;
    }

    /**
     * Like the other five doubles, it defaults to 0.0, so an unset value cannot be told apart from
     * a real zero.
     */
    private double _lengte;

    public double getLengte() {
        return _lengte;
    }

    public void setLengte(double Value) {
        _lengte = Value;
    }

    private double _breedte;

    public double getBreedte() {
        return _breedte;
    }

    public void setBreedte(double Value) {
        _breedte = Value;
    }

    private double _hoogte;

    public double getHoogte() {
        return _hoogte;
    }

    public void setHoogte(double Value) {
        _hoogte = Value;
    }

    private double _diameter;

    public double getDiameter() {
        return _diameter;
    }

    public void setDiameter(double Value) {
        _diameter = Value;
    }

    private double _veiligheidszone;

    public double getVeiligheidszone() {
        return _veiligheidszone;
    }

    public void setVeiligheidszone(double Value) {
        _veiligheidszone = Value;
    }

    /**
     * Stored as given; a negative or NaN value is accepted unchanged.
     */
    private double _valhoogte;

    public double getValhoogte() {
        return _valhoogte;
    }

    public void setValhoogte(double Value) {
        _valhoogte = Value;
    }

    private String _aki;

    public String getAKI() {
        return _aki;
    }

    public void setAKI(String Value) {
        _aki = Value;
    }

    private String _certificaat;

    public String getCertificaat() {
        return _certificaat;
    }

    public void setCertificaat(String Value) {
        _certificaat = Value;
    }

    /**
     * Integer rather than int, so null marks an id that was never set, unlike the numeric fields
     * above that default to 0; unboxing a null here throws NullPointerException.
     */
    private Integer _typeId;

    public Integer getTypeId() {
        return _typeId;
    }

    public void setTypeId(Integer Value) {
        _typeId = Value;
    }

    /**
     * Same null rule as TypeId.
     */
    private Integer _moduleId;

    public Integer getModuleId() {
        return _moduleId;
    }

    public void setModuleId(Integer Value) {
        _moduleId = Value;
    }

    private String _prefix;

    public String getPrefix() {
        return _prefix;
    }

    public void setPrefix(String Value) {
        _prefix = Value;
    }

    private String _objectgroep;

    public String getObjectgroep() {
        return _objectgroep;
    }

    public void setObjectgroep(String Value) {
        _objectgroep = Value;
    }

    private String _boomsoort;

    public String getBoomsoort() {
        return _boomsoort;
    }

    public void setBoomsoort(String Value) {
        _boomsoort = Value;
    }

    private String _boomsoortwetenschap;

    public String getBoomsoortWetenschap() {
        return _boomsoortwetenschap;
    }

    public void setBoomsoortWetenschap(String Value) {
        _boomsoortwetenschap = Value;
    }

    private String _fabrikant;

    public String getFabrikant() {
        return _fabrikant;
    }

    public void setFabrikant(String Value) {
        _fabrikant = Value;
    }

    /**
     * Kept as a single String; nothing here splits or validates it.
     */
    private String _parentIds;

    public String getParentIds() {
        return _parentIds;
    }

    public void setParentIds(String Value) {
        _parentIds = Value;
    }

    @Override
    public String toString() {
        // Returns the type number unchanged, which is null until setTypeNummer has been called.
        return this.getTypeNummer();
    }
}
