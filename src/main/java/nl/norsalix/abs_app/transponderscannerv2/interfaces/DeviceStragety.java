package nl.norsalix.abs_app.transponderscannerv2.interfaces;

/**
 * De apparaatstrategie van transponderscannerv2: dezelfde tien methodes als
 * com.example.transponderscannerutil.DeviceStragety, daarom erft deze interface ze van daar.
 */
public interface DeviceStragety extends com.example.transponderscannerutil.DeviceStragety {
}
