// Stand-in support: odata4j picks its XML reader/writer once per JVM, the Android one (XmlPull) when
// android.app.Activity is on the class path, as under Robolectric. Its XmlPull writer writes broken
// $metadata (xmlns:xmlns=...), so the stand-in server's threads write and read with the JDK's StAX,
// while the app's own calls keep the provider odata4j chose for them.
package stubs.dataservice;

import org.odata4j.stax2.XMLFactoryProvider2;
import org.odata4j.stax2.XMLInputFactory2;
import org.odata4j.stax2.XMLOutputFactory2;
import org.odata4j.stax2.XMLWriterFactory2;
import org.odata4j.stax2.staximpl.StaxXMLFactoryProvider2;

final class ServerXml extends XMLFactoryProvider2 {

    private final XMLFactoryProvider2 app;
    private final XMLFactoryProvider2 server = new StaxXMLFactoryProvider2();

    private ServerXml(XMLFactoryProvider2 app) {
        this.app = app;
    }

    static void installeer() {
        XMLFactoryProvider2 huidig = XMLFactoryProvider2.getInstance();
        if (!(huidig instanceof StaxXMLFactoryProvider2) && !(huidig instanceof ServerXml)) {
            XMLFactoryProvider2.setInstance(new ServerXml(huidig));
        }
    }

    private XMLFactoryProvider2 kies() {
        return Thread.currentThread().getName().startsWith("stubs-https") ? server : app;
    }

    @Override
    public XMLOutputFactory2 newXMLOutputFactory2() {
        return kies().newXMLOutputFactory2();
    }

    @Override
    public XMLInputFactory2 newXMLInputFactory2() {
        return kies().newXMLInputFactory2();
    }

    @Override
    public XMLWriterFactory2 newXMLWriterFactory2() {
        return kies().newXMLWriterFactory2();
    }
}
