/*
 * Builds WMS GetMap tile URLs for osmdroid: each tile index becomes a bounding box, which is
 * appended with size, version, layer, projection and optional style to the server's base URL. The
 * constructor keeps its own copies of layer, version, projection and style, because
 * getTileURLString reads these fields.
 */
package nl.norsalix.abs_app.helper;

import android.util.Log;

import org.osmdroid.util.MapTileIndex;
import org.osmdroid.wms.WMSTileSource;

public class absWMSTileSource extends WMSTileSource
{
    private String layer = "";
    private String version = "1.1.0";
    private String srs = "EPSG:900913";
    private String style = null;
    private boolean forceHttps = false;
    private boolean forceHttp = false;

    public absWMSTileSource(String aName, String[] aServerArray, String aLayers,
                            String aVersion, String aSrs,
                            String aStyle, int aImageSize)
    {

        super(aName, aServerArray, aLayers, aVersion, aSrs, aStyle, aImageSize);
        // legacy warning
        Log.i("OsmDroid", "WMS support is BETA. Please report any issues");

        layer = aLayers;
        version = aVersion;
        // A null projection keeps the EPSG:900913 default.
        if (aSrs != null)
            srs = aSrs;
        style = aStyle;
    }
    @Override
    public String getTileURLString(long pMapTileIndex) {
        final StringBuilder buffer = new StringBuilder(getBaseUrl());
        //call ensures url is formed correctly
        if(!getBaseUrl().endsWith("&")) buffer.append("&");

        // Tiles are square, so width and height both use getTileSizePixels.
        buffer.append("request=GetMap")
                .append("&width=")
                .append(getTileSizePixels())
                .append("&height=")
                .append(getTileSizePixels())
                .append("&version=")
                .append(version)
                .append("&layers=")
                .append(layer)
                .append("&bbox=");
        double[] boundingBoxMercator = getBoundingBox(MapTileIndex.getX(pMapTileIndex),
                MapTileIndex.getY(pMapTileIndex), MapTileIndex.getZoom(pMapTileIndex));
        // The box array holds the x bounds at indices 0 and 1 and the y bounds at 2 and 3, so this
        // order writes min x, min y, max x, max y. The projection is sent as both crs and srs, so
        // servers reading either the WMS 1.3.0 or the 1.1.x parameter find it.
        buffer.append(boundingBoxMercator[0])
                .append(",")
                .append(boundingBoxMercator[2])
                .append(",")
                .append(boundingBoxMercator[1])
                .append(",")
                .append(boundingBoxMercator[3])
                .append("&crs=")
                .append(srs)
                .append("&srs=")
                .append(srs)
                .append("&format=image/png&transparent=true");

        if (style != null)
            buffer.append("&styles=")
                    .append(style);

        Log.i("OsmDroid",buffer.toString());
        return buffer.toString();
    }
}
