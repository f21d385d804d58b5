/*
 * Stand-in for the app's MobileService REST server, for tests and for the README's start command
 * (java ... stubs.MobileServiceStub <port> [seedfile]). Written from the app's own calls only.
 * Serves POST/GET http://127.0.0.1:<port>/MobileService/Rest/{operation} (loopback only) and the
 * update APK at /MobileService/Download/SSMMobile.apk. State starts from stubs/seed.json and lives
 * in memory: what the app posts is stored and seen by later calls.
 * Transport: POST body = JSON object whose values are JSON texts (with the app's "&x" Turkish-letter
 * escapes); replies are raw JSON that never contains the text "Error"; the two count operations
 * answer plain integers. Credentials arrive as "{0}" + Base64(AES/ECB/PKCS5Padding) with the key
 * bytes = first 16 bytes of SHA-256(key text).
 */
package stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MobileServiceStub {

    static final String GIRIS_ANAHTARI = "YOUR_ENCRYPTION_KEY", SIFRE_ANAHTARI = "ENCRYPTION_KEY_PLACEHOLDER";
    static final String BOS_TARIH = "01.01.1901 00:00:00", APK_YOLU = "/MobileService/Download/SSMMobile.apk";
    static final DateTimeFormatter TF = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Op { Object run(Req r) throws Exception; }

    /** A refusal the app shows as the server's message. */
    static class Red extends RuntimeException { Red(String m) { super(m); } }

    private final File seedFile;
    private JsonObject db;
    private HttpServer server;
    private byte[] apk;
    private final Map<String, Op> ops = new HashMap<>();

    public MobileServiceStub(File seedFile) {
        this.seedFile = seedFile;
        registerOps();
    }

    /** The live store (tables as JSON arrays, same key names as seed.json) for tests to inspect. */
    public JsonObject data() { return db; }

    public int start(int port) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        resolveDates(db);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        int p = server.getAddress().getPort();
        JsonObject par = db.getAsJsonObject("Parametreler");
        if ("@apk".equals(s(par, "UpdateApkURL")))
            par.addProperty("UpdateApkURL", "http://" + server.getAddress().getAddress().getHostAddress() + ":" + p + APK_YOLU);
        apk = buildApk();
        server.createContext("/MobileService/", this::handle);
        server.start();
        return p;
    }

    public void stop() { if (server != null) server.stop(0); server = null; }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8083;
        MobileServiceStub s = new MobileServiceStub(new File(args.length > 1 ? args[1] : "stubs/seed.json"));
        System.out.println("MobileService stand-in on http://127.0.0.1:" + s.start(port) + "/MobileService/Rest/");
    }

    // ------------------------------------------------------------------------------------- transport

    static class Req {
        final JsonObject body; final Map<String, String> query;
        Req(JsonObject body, Map<String, String> query) { this.body = body; this.query = query; }
        boolean has(String k) { return body.has(k) && !body.get(k).isJsonNull(); }
        String str(String k) { return has(k) ? body.get(k).getAsString() : ""; }
        /** A value that is itself JSON text, after undoing the app's Turkish-letter escapes. */
        JsonElement json(String k) {
            if (!has(k)) throw new Red("Eksik parametre: " + k);
            JsonElement v = body.get(k);
            return v.isJsonPrimitive() ? JsonParser.parseString(unescape(v.getAsString())) : v;
        }
        JsonObject obj(String k) { return json(k).getAsJsonObject(); }
    }

    static String unescape(String s) {
        return s.replace("&&C", "ºC").replace("&c", "ç").replace("&C", "Ç").replace("&g", "ğ").replace("&G", "Ğ")
                .replace("&i", "ı").replace("&I", "İ").replace("&o", "ö").replace("&O", "Ö").replace("&s", "ş")
                .replace("&S", "Ş").replace("&u", "ü").replace("&U", "Ü");
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200; String type = "application/json; charset=utf-8"; byte[] out;
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            Map<String, String> query = new LinkedHashMap<>();
            int q = path.indexOf('?');
            if (q >= 0) { parseQuery(path.substring(q + 1), query); path = path.substring(0, q); }
            if (ex.getRequestURI().getRawQuery() != null) parseQuery(ex.getRequestURI().getRawQuery(), query);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals(APK_YOLU)) {
                out = apk; type = "application/vnd.android.package-archive";
            } else if (path.startsWith("/MobileService/Rest/") && ops.containsKey(path.substring(20))) {
                JsonObject b = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                Object res;
                synchronized (this) {
                    try { res = ops.get(path.substring(20)).run(new Req(b, query)); }
                    catch (Red red) { res = wrap(false, "kullaniciId", new JsonPrimitive(0), "HataMesajlari", msgs(red.getMessage())); }
                }
                String text = res instanceof String ? (String) res : GSON.toJson((JsonElement) res);
                if (res instanceof String) type = "text/plain; charset=utf-8";
                out = text.replace("Error", "\\u0045rror").getBytes(StandardCharsets.UTF_8);
            } else {
                code = 404; type = "text/plain"; out = ("unknown operation " + path).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500; type = "text/plain"; out = ("stand-in failure: " + e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static void parseQuery(String q, Map<String, String> into) throws UnsupportedEncodingException {
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            into.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    static String decrypt(String text, String key) {
        if (text == null) return "";
        if (!text.startsWith("{0}")) return text;
        try {
            byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(text.substring(3))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null; // not decryptable with this key: matches no user
        }
    }

    private byte[] buildApk() throws IOException {
        JsonObject v = latestVersion();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            z.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            z.write(("Manifest-Version: 1.0\nVersion: " + s(v, "VersiyonNo") + "\n").getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return bo.toByteArray();
    }

    // ------------------------------------------------------------------------------------- store helpers

    static final Pattern REL_DATE = Pattern.compile("^@([+-]?\\d+)d(?: (\\d{1,2}):(\\d{2}))?$");

    /** Seed text "@-2d 09:00" = 2 days before today at 09:00; "@0d" = now. */
    static void resolveDates(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) resolveDates(c);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                Matcher m = REL_DATE.matcher(v.getAsString());
                if (m.matches()) {
                    LocalDateTime t = m.group(2) == null ? LocalDateTime.now().withNano(0)
                            : LocalDate.now().atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
                    en.setValue(new JsonPrimitive(t.plusDays(Long.parseLong(m.group(1))).format(TF)));
                }
            } else resolveDates(v);
        }
    }

    static String now() { return LocalDateTime.now().format(TF); }

    static LocalDateTime parseDate(String s) {
        if (s == null) return null;
        for (String f : new String[]{"dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm", "dd.MM.yyyy"})
            try {
                return f.length() == 10 ? LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(f)).atStartOfDay()
                        : LocalDateTime.parse(s.trim(), DateTimeFormatter.ofPattern(f));
            } catch (Exception ignored) { }
        return null;
    }

    JsonArray t(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : t(table)) if (p.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject find(String table, String field, int id) {
        for (JsonElement e : t(table)) if (i(e.getAsJsonObject(), field) == id) return e.getAsJsonObject();
        return null;
    }

    int nextId(String table, String field) {
        int m = 0;
        for (JsonElement e : t(table)) m = Math.max(m, i(e.getAsJsonObject(), field));
        return m + 1;
    }

    static boolean has(JsonObject o, String f) { return o != null && o.has(f) && !o.get(f).isJsonNull(); }
    static int i(JsonObject o, String f) { return has(o, f) ? (int) o.get(f).getAsDouble() : 0; }
    static double d(JsonObject o, String f) { return has(o, f) ? o.get(f).getAsDouble() : 0; }
    static boolean b(JsonObject o, String f) { return has(o, f) && o.get(f).getAsBoolean(); }
    static String s(JsonObject o, String f) { return has(o, f) ? o.get(f).getAsString() : ""; }
    static JsonArray arr(JsonObject o, String f) { return has(o, f) && o.get(f).isJsonArray() ? o.getAsJsonArray(f) : new JsonArray(); }
    static List<JsonObject> rows(JsonObject o, String f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(o, f)) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    /** Copies the named fields of src into dst (only those src carries). */
    static void copy(JsonObject src, JsonObject dst, String... fields) {
        if (src != null) for (String f : fields) if (src.has(f)) dst.add(f, src.get(f).deepCopy());
    }

    // ------------------------------------------------------------------------------------- reply shapes
    // Field lists of the app's transfer classes: name$ text, name@ date text, name! boolean, name. double, name int.

    static final Map<String, String> DTO = new HashMap<>();
    static {
        DTO.put("H", "Baslik$ Aciklama$ HataTipi$ HataMesaji$ StackTrace$ GelenYer$ CihazModel$ TarihText$ VersiyonNo$ KullaniciID PersonelID TesisID DepoAdresID KullaniciAdi$ Adi$ Soyadi$ TimeZone$");
        DTO.put("K", "LocalID kullaniciId personelId kullaniciAdi$ adi$ soyadi$ adiSoyadi$ sifre$ pinKodu$ mobilUygulamaYetkisi TesisID TesisKodu$ TesisAdi$ DepoAdresID MobilUyarilariKapatabilir! SifreDegisimTarihiText@ ActiveDirectory! Sended!");
        DTO.put("KTesis", "LocalID KullaniciTesisID KullaniciID TesisID TesisAdi$ TesisKodu$ VarsayilanTesis! Sended!");
        DTO.put("Param", "LocalID ParametreID UygulamaAdi$ BaslangicEkraniAltMetin$ AcilOlaylarSutunSayisi MusteriAdi$ Sonuc! GirisPinKontrolu! GiristeTesisKontroluZorunlu! UykuKontroluYap! UpdateApkURL$ PolitikaID MinimumUzunluk MinimumHarfSayisi MinimumKucukHarfSayisi MinimumBuyukHarfSayisi MinimumRakamSayisi SifreOmru");
        DTO.put("Surum", "UygulamaSurumID VersiyonNo$ SurumAciklamasi$");
        DTO.put("Ekipman", "LocalID EkipmanID EkipmanKodu$ EkipmanAdi$ TesisID EkipmanTuru$ EkipmanGrubu$ MasrafMerkezi$ Marka$ Model$ SeriNo$ UretimYili$ BlokNo$ BolumAdi$ BlokKatNo$ NFCEtiketNo$ Sended!");
        DTO.put("Personel", "LocalID PersonelID TesisID SicilNo$ TCKimlikNo$ AdiSoyadi$ NFCEtiketNo$ Departman$ Sended!");
        DTO.put("Malzeme", "LocalID StokID MalzemeID MalzemeKodu$ MalzemeAdi$ MalzemeGrubu$ MalzemeTuru$ Miktari. BirimSetID BirimID BirimAdi$ DepoID AdresID Sended!");
        DTO.put("File", "LocalID DosyaID DosyaAdi$ DosyaBase64$ Tablo$ MasterID ID DosyaBoyutu$ Sended!");
        DTO.put("WO", "LocalID EkipmanID EkipmanKodu$ EkipmanAdi$ NFCEtiketNo$ BlokNo$ BolumNo$ BolumAdi$ BlokKatNo$ IsEmriID IsEmriDurumID IsEmriNo$ IsEmriTarihiText@ AtananPersonelID AtananPersonel$ TesisID TesisAdi$ Ariza! BaslangicSaatiText@ BitisSaatiText@ Yapilanlar$ IsEmriDurumu$ DurumTipi$ IsEmriDurumDegisiklikID DurumDegisiklikBaslangicSaatiText@ DurumDegisiklikBitisSaatiText@ DurumDegisiklikAciklama$ BakimTarihiText@ BakimKodu$ BakimAdi$ BakimTipi$ BakimTalimati$ ArizaTalepID ArizaTarihiText@ ArizaTalepNo$ ArizaNedeniID AciliyetDurumu ArizaNedeni$ ArizaTipID ArizaTipi$ ArizaSinifID ArizaSinifi$ ArizaTalepTurID ArizaTalepTuru$ ArizaAciklamasi$ Sended!");
        DTO.put("WOPers", "LocalID IsEmriPersonelID IsEmriID PersonelID SicilNo$ TCKimlikNo$ AdiSoyadi$ NFCEtiketNo$ Sure Aciklama$ BaslangicSaatiText@ BitisSaatiText@ VardiyaID MobildenEklendi! isDeleted! Sended!");
        DTO.put("WOHist", "LocalID IsEmriDurumDegisiklikID IsEmriID IsEmriDurumID KullaniciID BaslangicSaatiText@ BitisSaatiText@ Aciklama$ Sended!");
        DTO.put("WOMat", "LocalID IsEmriID MalzemeID MalzemeAdi$ MalzemeKodu$ BirimID Miktari. MalzemeFisID MalzemeFisDetayID DepoID AdresID Sended!");
        DTO.put("Durum", "LocalID IsEmriDurumID IsEmriDurumu$ DurumTipi$ MobildeGoster! MobildeSec! MobilBaslandi! MobilTamamlandi! DurumButonID Sended!");
        DTO.put("Gecis", "LocalID IsEmriDurumGecisID IsEmriDurumID SonrakiIsEmriDurumID Sended!");
        DTO.put("Buton", "LocalID Sended! DurumButonID ButonBaslik$ ButonSiraNo ButonRenk$ ButonKaydetDevamEt! BitisSaatiAta!");
        DTO.put("ArizaNedeni", "LocalID ArizaNedeniID ArizaNedeniKodu$ ArizaNedeni$ TesisID ArizaSinifID ArizaSinifi$ ArizaTalepTurID ArizaTalepTuru$ ArizaTipID ArizaTipi$ Sended!");
        DTO.put("ArizaTipi", "LocalID ArizaTipID TesisID ArizaTipi$ Sended!");
        DTO.put("ArizaSinifi", "LocalID ArizaSinifID ArizaTipID ArizaSinifi$ Sended!");
        DTO.put("ArizaTalepTuru", "LocalID ArizaTalepTurID ArizaTalepTuru$ Sended!");
        DTO.put("Bakim", "LocalID EkipmanID BakimTarihiText@ BakimKodu$ BakimAdi$ IsEmriID IsEmriNo$ IsEmriTarihiText@ IsEmriDurumID IsEmriDurumu$ DurumTipi$ MobilBaslandi! MobilTamamlandi! Sended!");
        DTO.put("Ariza", "LocalID EkipmanID ArizaTarihiText@ ArizaTalepNo$ ArizaTipi$ ArizaSinifi$ ArizaTalepTuru$ Aciklama$ IsEmriID IsEmriNo$ IsEmriTarihiText@ IsEmriDurumID IsEmriDurumu$ DurumTipi$ MobilBaslandi! MobilTamamlandi! Sended!");
        DTO.put("M4", "LocalID ArizaTalepID ArizaTalepNo$ TarihText@ ArizaTipi$ ArizaTalepTuru$ ArizaSinifi$ AciliyetDurumu Ekipman$ Aciklama$ Mahal$ BildirenKisi$ PersonelID Personel$ TesisID Sended!");
        DTO.put("M8", "LocalID TalepID TarihText@ BolumNo$ BildirenKisi$ TalepTurID TalepTuru$ TalepKategorisi$ TalepAltKategorisi$ Aciklama$ YapilanIsAciklamasi$ TalepDurumID TalepDurumu$ AtananPersoneller$ RandevuAlindi! RandevuTarihiText$ Sended!");
        DTO.put("M8Durum", "LocalID TalepDurumID TalepDurumu$ Aktif! TalepTurID Sended!");
        DTO.put("M128", "IsEmriID LocalID IsEmriDurumID IsEmriNo$ TarihText@ AtananPersonelID TesisID TesisAdi$ BakimTipi$ BakimKodu$ BakimAdi$ BakimTalimati$ BakimSaati$ BaslangicSaatiText@ BitisSaatiText@ NFCEtiketNo$ Baslandi! Tamamlandi! Sended!");
        DTO.put("M128Ekip", "LocalID Sended! IsEmriID EkipmanID EkipmanKodu$ EkipmanAdi$ NFCEtiketNo$ BolumNo$ BolumAdi$ BlokAdi$ BlokKatNo$ TesisID TesisKodu$ TesisAdi$ YapilmaSaatiText@ EtiketOkutuldu! EtiketOkumaTarihi@ Baslandi! Tamamlandi! IsEmriTamamlandiDurumID NfcOkutmamaSebebi$");
        DTO.put("M128Soru", "LocalID IsEmriKontrolID IsEmriID EkipmanID BakimKontrolNo Soru$ Yapildi! EvetHayir Aciklama$ YapilmaSaatiText@ EtiketOkutuldu! EtiketOkumaTarihi@ NfcOkutmamaSebebi$ Sended!");
        DTO.put("Sayac", "LocalID BinaBolumSayacID SayacNo$ AbonelikNo$ SayacAdi$ EtiketNo$ SayacTuru$ BolumNo$ BolumAdi$ BolumEtiketNo$ BlokNo$ BlokAdi$ KullaniciFirmaKodu$ KullaniciFirmaAdi$ Carpan. ElektrikSayaci! TesisID SonOkumaDegeri. SonOkumaTarihiText@ Sended!");
        DTO.put("Okuma", "LocalID SayacOkumaID BinaBolumSayacID TesisID TarihText@ SayacDegeri. OncekiOkumaTarihiText@ Sarfiyat. Aciklama$ Aktif. Reaktif. Kapasite. Carpan. Toplam. GunlukSarfiyat. Yukleme! Sended!");
        DTO.put("StokKalem", "LocalMalzemeID MalzemeID MalzemeKodu$ MalzemeAdi$ Birimi$ StokMiktari. DepoAdi$ Adres$ AdresID TransferAdresID Miktar. BirimID DepoID MalzemeFisID Sended!");
        DTO.put("Fis", "LocalID FisID MalzemeFisTurID GirisCikis Tarih@ FiiliSevkTarihi@ DepoID DepoNFCKodu$ FirmaID IsEmriID TransferFisID TransferDepoID MasrafMerkeziID Aciklama$ UretimEmriID BakimIsEmriID Doviz$ Kur. Tutar. DovizliTutar. TesisID FisNo BirimSetID BirimID Sended!");
    }

    /** A reply row of the given class: every field present, texts never null, Sended true, LocalID 0. */
    static JsonObject out(String type, JsonObject src) {
        JsonObject o = new JsonObject();
        for (String f : DTO.get(type).split(" ")) {
            char c = f.charAt(f.length() - 1);
            String n = "$@!.".indexOf(c) >= 0 ? f.substring(0, f.length() - 1) : f;
            if (has(src, n) && !(c == '@' && s(src, n).isEmpty())) { o.add(n, src.get(n).deepCopy()); continue; }
            switch (c) {
                case '$': o.addProperty(n, ""); break;
                case '@': o.addProperty(n, BOS_TARIH); break;
                case '!': o.addProperty(n, false); break;
                case '.': o.addProperty(n, 0.0); break;
                default: o.addProperty(n, 0);
            }
        }
        if (o.has("Sended")) o.addProperty("Sended", true);
        if (o.has("LocalID")) o.addProperty("LocalID", 0);
        return o;
    }

    static JsonObject echo(String type, JsonObject src, JsonObject posted) {
        JsonObject o = out(type, src);
        o.addProperty("LocalID", i(posted, "LocalID"));
        return o;
    }

    static JsonArray list(String type, Collection<JsonObject> src) {
        JsonArray a = new JsonArray();
        for (JsonObject o : src) a.add(out(type, o));
        return a;
    }

    static JsonObject msg(String text) {
        JsonObject h = out("H", null);
        h.addProperty("Aciklama", text);
        return h;
    }

    static JsonArray msgs(String... texts) {
        JsonArray a = new JsonArray();
        for (String t : texts) a.add(msg(t));
        return a;
    }

    /** Wrapper reply {Sended, HataMesajlari, lists...}. */
    static JsonObject wrap(boolean sended, Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("Sended", sended);
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], (JsonElement) kv[k + 1]);
        if (!o.has("HataMesajlari")) o.add("HataMesajlari", new JsonArray());
        return o;
    }

    // ------------------------------------------------------------------------------------- caller context

    /** Who calls and for which facility: the posted user record, or the payload's first device-info entry. */
    static class Ctx {
        JsonObject user; int kullaniciId, personelId, tesisId, depoAdresId;
    }

    Ctx ctxOfUser(JsonObject k) {
        return ctx(i(k, "kullaniciId"), i(k, "TesisID"));
    }

    Ctx ctxOfPayload(JsonObject payload) {
        for (JsonObject h : rows(payload, "HataMesajlari"))
            if (i(h, "KullaniciID") > 0) return ctx(i(h, "KullaniciID"), i(h, "TesisID"));
        throw new Red("Kullanıcı bilgisi gönderilmedi.");
    }

    Ctx ctx(int kullaniciId, int tesisId) {
        JsonObject u = find("Kullanicilar", "kullaniciId", kullaniciId);
        if (u == null || kullaniciId <= 0) throw new Red("Kullanıcı bulunamadı.");
        Ctx c = new Ctx();
        c.user = u; c.kullaniciId = kullaniciId; c.personelId = i(u, "personelId");
        c.tesisId = tesisId > 0 ? tesisId : i(u, "TesisID"); c.depoAdresId = i(u, "DepoAdresID");
        return c;
    }

    List<Integer> userTesisleri(int kullaniciId) {
        List<Integer> l = new ArrayList<>();
        for (JsonObject kt : where("KullaniciTesisleri", o -> i(o, "KullaniciID") == kullaniciId)) l.add(i(kt, "TesisID"));
        return l;
    }

    // ------------------------------------------------------------------------------------- operations

    private void registerOps() {
        // --- start, login, users
        ops.put("GetParametreler", r -> out("Param", db.getAsJsonObject("Parametreler")));
        ops.put("GetSonSurumBilgisi", r -> out("Surum", latestVersion()));
        ops.put("PostLogin", r -> {
            JsonObject k = r.obj("Kullanici");
            String ad = decrypt(s(k, "kullaniciAdi"), GIRIS_ANAHTARI), sifre = decrypt(s(k, "sifre"), GIRIS_ANAHTARI);
            for (JsonObject u : where("Kullanicilar", o -> true))
                if (ad != null && sifre != null && s(u, "kullaniciAdi").equalsIgnoreCase(ad.trim()) && s(u, "sifre").equals(sifre))
                    return userOut(u);
            return loginFail("Kullanıcı adı veya şifre hatalı.");
        });
        ops.put("GetKullaniciPinKontrol", r -> {
            String pin = s(r.obj("Kullanici"), "pinKodu").trim();
            if (!pin.isEmpty())
                for (JsonObject u : where("Kullanicilar", o -> true)) {
                    JsonObject p = find("Personeller", "PersonelID", i(u, "personelId"));
                    if (pin.equals(s(u, "pinKodu")) || (p != null && pin.equals(s(p, "NFCEtiketNo")))) return userOut(u);
                }
            return loginFail("PIN kodu veya kart tanınmadı.");
        });
        ops.put("PostSetKullanici", r -> {
            JsonObject k = r.obj("Kullanici");
            JsonObject u = find("Kullanicilar", "kullaniciId", i(k, "kullaniciId"));
            String ad = decrypt(s(k, "kullaniciAdi"), GIRIS_ANAHTARI);
            String yeni = decrypt(s(k, "sifre"), SIFRE_ANAHTARI);
            if (u == null || i(k, "kullaniciId") <= 0 || (!s(k, "kullaniciAdi").isEmpty() && (ad == null || !ad.equalsIgnoreCase(s(u, "kullaniciAdi")))))
                return loginFail("Kullanıcı bulunamadı.");
            if (yeni == null || yeni.isEmpty()) return loginFail("Yeni şifre okunamadı.");
            u.addProperty("sifre", yeni);
            u.addProperty("SifreDegisimTarihiText", now());
            return userOut(u);
        });
        ops.put("Post_GetKullaniciTesisleri", r -> {
            Ctx c = ctxOfUser(r.obj("Kullanici"));
            JsonArray a = new JsonArray();
            for (JsonObject kt : where("KullaniciTesisleri", o -> i(o, "KullaniciID") == c.kullaniciId)) {
                JsonObject o = out("KTesis", kt);
                copy(find("Tesisler", "TesisID", i(kt, "TesisID")), o, "TesisAdi", "TesisKodu");
                o.add("HataMesajlari", new JsonArray());
                a.add(o);
            }
            return a;
        });
        ops.put("PostCihazdaOlusanHatalariKaydet", r -> {
            JsonObject h = out("H", r.obj("CihazHataMesaji"));
            h.addProperty("HataKayitID", nextId("CihazHataMesajlari", "HataKayitID"));
            h.addProperty("KayitTarihi", now());
            t("CihazHataMesajlari").add(h);
            return wrap(true);
        });
        ops.put("Get_M2_GetIsEmirleriSayisi", r -> {
            JsonObject u = find("Kullanicilar", "kullaniciId", intArg(r, "KullaniciID"));
            int tesis = intArg(r, "TesisID"), pers = u == null ? -1 : i(u, "personelId");
            return String.valueOf(where("M2_IsEmirleri", w -> i(w, "TesisID") == tesis && i(w, "AtananPersonelID") == pers && woAcik(w)).size());
        });
        ops.put("Get_M128_GetIsEmriSayisi", r -> {
            int tesis = intArg(r, "TesisID"), pers = intArg(r, "PersonelID");
            return String.valueOf(m128Acik(tesis, pers).size());
        });

        // --- shared lists
        ops.put("Post_GetPersoneller", r -> {
            Ctx c = ctxOfUser(r.obj("Kullanici"));
            List<Integer> tesisler = userTesisleri(c.kullaniciId);
            tesisler.add(c.tesisId);
            return list("Personel", where("Personeller", p -> tesisler.contains(i(p, "TesisID"))));
        });
        ops.put("Post_GetEkipmanlar", r -> {
            Ctx c = ctxOfUser(r.obj("Kullanici"));
            return wrap(true, "Ekipmanlar", list("Ekipman", where("Ekipmanlar", e -> i(e, "TesisID") == c.tesisId)));
        });
        ops.put("Post_SetEkipmanlar", r -> {
            JsonObject p = r.obj("ekipmanlar");
            ctxOfPayload(p);
            JsonArray a = new JsonArray(); JsonArray h = new JsonArray();
            for (JsonObject e : rows(p, "Ekipmanlar")) {
                JsonObject st = find("Ekipmanlar", "EkipmanID", i(e, "EkipmanID"));
                if (st == null) { JsonObject x = echo("Ekipman", e, e); x.addProperty("Sended", false); a.add(x); h.add(msg("Ekipman bulunamadı: " + s(e, "EkipmanKodu"))); continue; }
                st.addProperty("NFCEtiketNo", s(e, "NFCEtiketNo"));
                a.add(echo("Ekipman", st, e));
            }
            return wrap(true, "Ekipmanlar", a, "HataMesajlari", h);
        });
        ops.put("Post_GetMalzemeler", r -> wrap(true, "Malzemeler", katalog(ctxOfUser(r.obj("Kullanici")))));
        ops.put("Post_GetDosyalar", r -> {
            JsonObject p = r.obj("dosyalar");
            JsonArray a = new JsonArray();
            for (JsonObject f : rows(p, "Dosyalar")) {
                JsonObject st = find("Dosyalar", "DosyaID", i(f, "DosyaID"));
                if (st == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("LocalID", i(f, "LocalID"));
                o.addProperty("DosyaID", i(st, "DosyaID"));
                o.addProperty("DosyaAdi", s(st, "DosyaAdi"));
                o.addProperty("Tablo", has(f, "Tablo") ? s(f, "Tablo") : s(st, "Tablo"));
                o.addProperty("ID", i(f, "ID"));
                o.addProperty("DosyaBoyutu", s(st, "DosyaBoyutu"));
                JsonArray bytes = new JsonArray();
                for (byte x : Base64.getMimeDecoder().decode(s(st, "DosyaBase64"))) bytes.add(x);
                o.add("DosyaArray", bytes);
                a.add(o);
            }
            return wrap(true, "Dosyalar", a);
        });

        ModuleOps.register(this, ops);
    }

    static int intArg(Req r, String k) {
        try { return Integer.parseInt(r.query.getOrDefault(k, r.str(k)).trim()); } catch (Exception e) { return 0; }
    }

    JsonObject latestVersion() {
        JsonObject best = null;
        for (JsonObject v : where("Surumler", o -> true))
            if (best == null || i(v, "UygulamaSurumID") > i(best, "UygulamaSurumID")) best = v;
        return best;
    }

    JsonObject userOut(JsonObject u) {
        JsonObject o = out("K", u);
        o.addProperty("sifre", "");
        o.addProperty("pinKodu", "");
        o.addProperty("adiSoyadi", (s(u, "adi") + " " + s(u, "soyadi")).trim());
        copy(find("Tesisler", "TesisID", i(u, "TesisID")), o, "TesisKodu", "TesisAdi");
        o.add("HataMesajlari", new JsonArray());
        return o;
    }

    static JsonObject loginFail(String text) {
        JsonObject o = out("K", null);
        o.addProperty("Sended", false);
        o.add("HataMesajlari", msgs(text));
        return o;
    }

    boolean woAcik(JsonObject w) {
        JsonObject d = find("M2_IsEmriDurumlari", "IsEmriDurumID", i(w, "IsEmriDurumID"));
        return d == null || (b(d, "MobildeGoster") && !b(d, "MobilTamamlandi"));
    }

    List<JsonObject> m128Acik(int tesis, int pers) {
        return where("M128_IsEmirleri", o -> i(o, "TesisID") == tesis && !b(o, "Tamamlandi")
                && (i(o, "AtananPersonelID") == 0 || i(o, "AtananPersonelID") == pers));
    }

    /** Stock the caller may use: their own address when they have one, else their facility's depots. */
    JsonArray katalog(Ctx c) {
        JsonArray a = new JsonArray();
        for (JsonObject st : where("Stok", x -> d(x, "Miktar") > 0)) {
            JsonObject depo = find("Depolar", "DepoID", i(st, "DepoID"));
            if (c.depoAdresId > 0 ? i(st, "AdresID") != c.depoAdresId : (depo == null || i(depo, "TesisID") != c.tesisId)) continue;
            JsonObject o = out("Malzeme", find("Malzemeler", "MalzemeID", i(st, "MalzemeID")));
            copy(st, o, "StokID", "DepoID", "AdresID");
            o.addProperty("Miktari", d(st, "Miktar"));
            a.add(o);
        }
        return a;
    }

    /** Moves qty of a material between addresses; false (nothing moved) when the source lacks it. */
    boolean moveStock(int malzemeId, int fromDepo, int fromAdres, int toDepo, int toAdres, double qty) {
        JsonObject src = null;
        for (JsonObject st : where("Stok", x -> i(x, "MalzemeID") == malzemeId && i(x, "AdresID") == fromAdres))
            if (fromDepo <= 0 || i(st, "DepoID") == fromDepo) src = st;
        if (qty <= 0 || src == null || d(src, "Miktar") + 1e-9 < qty) return false;
        src.addProperty("Miktar", d(src, "Miktar") - qty);
        if (toAdres <= 0) return true; // consumed
        JsonObject dst = null;
        for (JsonObject st : where("Stok", x -> i(x, "MalzemeID") == malzemeId && i(x, "AdresID") == toAdres)) dst = st;
        if (dst == null) {
            dst = new JsonObject();
            dst.addProperty("StokID", nextId("Stok", "StokID"));
            dst.addProperty("MalzemeID", malzemeId);
            dst.addProperty("DepoID", toDepo);
            dst.addProperty("AdresID", toAdres);
            dst.addProperty("Miktar", 0.0);
            t("Stok").add(dst);
        }
        dst.addProperty("Miktar", d(dst, "Miktar") + qty);
        return true;
    }

    /** Stores an uploaded file (content kept as Base64) and returns its new DosyaID. */
    int storeFile(JsonObject f, int masterId) {
        JsonObject st = new JsonObject();
        int id = nextId("Dosyalar", "DosyaID");
        st.addProperty("DosyaID", id);
        st.addProperty("DosyaAdi", s(f, "DosyaAdi"));
        st.addProperty("Tablo", s(f, "Tablo"));
        st.addProperty("MasterID", masterId);
        st.addProperty("DosyaBoyutu", s(f, "DosyaBoyutu"));
        st.addProperty("DosyaBase64", s(f, "DosyaBase64").replaceAll("\\s", ""));
        t("Dosyalar").add(st);
        return id;
    }

    /** Reply row of an uploaded file: posted LocalID, new DosyaID, no content. */
    static JsonObject fileEcho(JsonObject posted, int dosyaId, int masterId) {
        JsonObject o = echo("File", posted, posted);
        o.addProperty("DosyaBase64", "");
        o.addProperty("DosyaID", dosyaId);
        o.addProperty("MasterID", masterId);
        return o;
    }

    /** File rows (without content, fetched later with Post_GetDosyalar) of one owner. */
    JsonArray filesOf(int masterId, String... tablolar) {
        List<String> tl = Arrays.asList(tablolar);
        JsonArray a = new JsonArray();
        for (JsonObject f : where("Dosyalar", x -> i(x, "MasterID") == masterId && tl.contains(s(x, "Tablo")))) {
            JsonObject o = out("File", f);
            o.addProperty("DosyaBase64", "");
            a.add(o);
        }
        return a;
    }
}
