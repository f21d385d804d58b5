/*
 * Reads NFC tag IDs for a SenkronBaseActivity. nfcDinlemesiniBaslat routes tech-discovered intents
 * to that activity through foreground dispatch; the activity then passes the received intent to
 * kartOku, which turns the tag ID bytes into a decimal string; nfcDinlemesiniDurdur stops the
 * dispatch.
 */
package android.senkron.SSM.UIHelper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.senkron.SSM.app.Project;

public class BaseNfc {

    private static final int sizeOfIntInHalfBytes = 8;
    private static final int numberOfBitsInAHalfByte = 4;
    private static final int halfByte = 0x0F;
    private static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };
    private NfcAdapter nfcAdapter;
    private Context anaContext;
    private SenkronBaseActivity anaAktivite;

    /**
     * Writes all 8 hex digits of num, lowest nibble last, masking with 0x0F and shifting right 4
     * bits each step. The shift is arithmetic, so negative input gives its two's complement, e.g.
     * -1 gives "FFFFFFFF".
     */
    public static String decToHex(int num)
    {
            StringBuilder hexBuilder = new StringBuilder(sizeOfIntInHalfBytes);
            hexBuilder.setLength(sizeOfIntInHalfBytes);
            for (int i = sizeOfIntInHalfBytes-1; i >= 0; --i)
            {
                // get next half byte
                int j = num & halfByte;
                // place the number in the string
                hexBuilder.setCharAt(i, hexDigits[j]);
                num >>= numberOfBitsInAHalfByte;
            }
            return hexBuilder.toString();
    }

    public BaseNfc(SenkronBaseActivity aktivite, NfcAdapter nfcAdapter)
    {
        anaContext = aktivite.getApplicationContext();

        this.nfcAdapter= nfcAdapter;

        anaAktivite = aktivite;
    }

    public void nfcDinlemesiniBaslat()
    {
        Intent intent = new Intent(anaContext, anaAktivite.getClass());

        // SINGLE_TOP lets an activity already on top receive the tag intent instead of a new copy
        // being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // On Android 12 and later the PendingIntent must be mutable so the system can add the tag
        // extras to it.
        int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(anaContext, 0, intent, pendingFlags);
        IntentFilter[] intentFilters = new IntentFilter[]{new IntentFilter() };

        // Matches ACTION_TECH_DISCOVERED with any MIME type; which tag technologies count comes
        // from Project.kabulEdilenNfcKartTipleri.
        intentFilters[0].addAction(NfcAdapter.ACTION_TECH_DISCOVERED);
        intentFilters[0].addCategory(Intent.CATEGORY_DEFAULT);

        try {
            intentFilters[0].addDataType("*/*");
        }
        catch (IntentFilter.MalformedMimeTypeException e) {
            Functions.HataEkle(e, "nfcDinlemesiniBaslat","", anaAktivite);
        }

        // Android requires this call while the activity is in the foreground.
        nfcAdapter.enableForegroundDispatch(anaAktivite, pendingIntent, intentFilters, Project.kabulEdilenNfcKartTipleri);
    }

    /**
     * Each ID byte is sign-extended to an int, so only the last two hex digits are kept, e.g. byte
     * 0xAB gives "FFFFFFAB" and then "AB". ID bytes {0x01, 0xAB} join to "01AB" and are returned
     * as "427". The intent must carry EXTRA_TAG.
     */
    public String kartOku(Intent intent)
    {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        byte[] byteId = tag.getId();
        String cardNo = "";
        for (int i = 0; i < byteId.length; i++) {
            String byteHex = BaseNfc.decToHex((byteId[i]));
            cardNo += byteHex.substring(byteHex.length() - 2, byteHex.length());
        }
        return String.valueOf(Long.parseLong(cardNo, 16));
    }

    public void nfcDinlemesiniDurdur()
    {
        nfcAdapter.disableForegroundDispatch(anaAktivite);
    }
}
