package nl.norsalix.abs_app.helper;

public enum navigationDirection {
    forward,
    backward
}
