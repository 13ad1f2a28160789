/*
 * Supplies map tiles by downloading PNGs over HTTP from an _alllayers/L{level}/R{row}/C{col}.png
 * layout under the schema's data source. The constructor decodes the URL, pulls a bracketed
 * comma-separated server list out of it and leaves a {q} placeholder. getUrl fills that
 * placeholder from the list in round-robin order, sharing mServerIndex across requests. A failed
 * download yields a blank transparent 256×256 PNG instead of an error.
 */
package com.zentatix.arcgisEx;

import android.graphics.Bitmap;

import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.layers.ImageTiledLayer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusinessOnlineTiledLayer100 extends ImageTiledLayer {
    private String mUrl;
    private byte[] mNoDataImage;
    /**
     * Next index into mServers, advanced on every getUrl call and wrapped with modulo.
     */
    private int mServerIndex = 0;
    private String[] mServers;
    private TiledLayerSchema mSchema;

    public BusinessOnlineTiledLayer100(TiledLayerSchema layerSchema) {
        super(layerSchema.getTiledInfo(), layerSchema.getFullExtent100());
        if(layerSchema.equals(null))return;
        mSchema = layerSchema;
        mUrl = layerSchema.getDataSource();
        // Decoding comes first so percent-encoded brackets and commas are literal before
        // getServerParams searches for them; getServerParams also rewrites mUrl.
        mUrl = URLDecoder.decode(mUrl);
        mServers = getServerParams(mUrl);
        init();
    }

    private void init(){
        mNoDataImage = getNoDataImage();
    }

    private byte[] getNoDataImage(){

        Bitmap bm = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888); //the bitmap is fully transparent by default
        java.io.ByteArrayOutputStream bitMapStream = new java.io.ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG,100,bitMapStream);
        return bitMapStream.toByteArray();

    }

    @Override
    protected  byte[]  getTile(TileKey tileKey) {

        byte[] tileNetData = null;

        int level = tileKey.getLevel();
        int col = tileKey.getColumn();
        int row = tileKey.getRow();

        try {
            java.io.ByteArrayOutputStream tileAsOutput = new java.io.ByteArrayOutputStream();
            URL tileUrl = new URL(getUrl(level,col,row));
            int count;
            byte data[] = new byte[1024];

            HttpURLConnection httpConn = (HttpURLConnection)tileUrl.openConnection();
            BufferedInputStream input = null;
            try {
                httpConn.connect();
                input = new BufferedInputStream(httpConn.getInputStream());
                // read returns -1 at end of stream, ending the loop; bytes are copied into
                // tileAsOutput up to 1 KB at a time.
                while ((count = input.read(data)) > 0){
                    tileAsOutput.write(data,0,count);
                }
            } finally {
                if (input != null) {
                    input.close();
                }
                httpConn.disconnect();
            }

            tileNetData = tileAsOutput.toByteArray();

        }catch (Exception e){

        }
        // Any exception, including an HTTP error status that makes getInputStream throw, leaves
        // tileNetData null, so the blank tile is returned.
        if(tileNetData == null){
            tileNetData = mNoDataImage;
        }
        return tileNetData;
    }

    private String getUrl(int level, int col, int row) {
        String url = mUrl + "/_alllayers";
        if (mServers != null) {
            url = url.replace("{q}", mServers[mServerIndex]);
            // With servers {a,b,c}, successive tiles use a, b, c, a, and so on.
            mServerIndex = (mServerIndex + 1) % mServers.length;
        }

        // For level 3, row 255, col 10 this gives L03/R000000ff/C0000000a.png: the level is
        // decimal padded to two digits, and row and column are lowercase hex padded to eight.
        String level1 = autoGenericCode(Integer.toString(level), 2);
        String row1 = "R" + autoGenericCode(Integer.toHexString(row), 8);
        String col1 = "C" + autoGenericCode(Integer.toHexString(col), 8);

        return MessageFormat.format("{0}/L{1}/{2}/{3}.png", url, level1, row1, col1);
    }

    /**
     * Left-pads with zeros to num characters; longer input comes back unchanged, e.g. ("7", 2)
     * gives "07".
     */
    private String autoGenericCode(String code, int num) {
        String result = code;
        if (result.length() >= num) {
            return result;
        }
        int length = code.length();
        for (int i = 0; i < num - length; i++) {
            result = "0" + result;
        }
        return result;
    }

    private String[] getServerParams(String url) {
        String regex = "\\[([^\\[\\]]+)\\]";
        Pattern pt = Pattern.compile(regex);
        Matcher mc = pt.matcher(url);
        String[] serverParams = null;
        String s = "";
        // With no bracket group, serverParams stays null and getUrl skips the substitution. With
        // several groups, only the last one's list is kept.
        while (mc.find()) {
            s = mc.group(1);
            serverParams = s.split(",");
        }
        mUrl = mUrl.replace("[" + s + "]", "{q}");
        return serverParams;
    }
}
