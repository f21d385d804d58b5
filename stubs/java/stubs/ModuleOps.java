/*
 * Module operations (M1 equipment, M2 work orders, M4 service requests, M8 requests, M128 control
 * rounds, M256 meters, M512 stock slips) of the stand-in MobileService server; see MobileServiceStub.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static stubs.MobileServiceStub.*;

class ModuleOps {

    private final MobileServiceStub s;

    private ModuleOps(MobileServiceStub s) { this.s = s; }

    static void register(MobileServiceStub s, Map<String, Op> ops) {
        ModuleOps m = new ModuleOps(s);
        ops.put("Post_M1_GetEkipmanDetay", m::m1EkipmanDetay);
        ops.put("Post_M1_GetIsEmri", m::m1IsEmri);
        ops.put("Post_M2_GetIsEmirleri", m::m2IsEmirleri);
        ops.put("Post_M2_GetYeniIsEmirleri", m::m2Yeni);
        ops.put("Post_M2_GetIsEmriDetaylari", m::m2Detaylari);
        ops.put("Post_M2_SetIsEmirleri", m::m2Set);
        ops.put("Post_M2_SetIsEmriMalzemeleri", m::m2SetMalzemeler);
        ops.put("Post_M4_GetHizmetTalepleri", m::m4Get);
        ops.put("Post_M4_SetHizmetTalepleri", m::m4Set);
        ops.put("Post_M8_GetTalepler", m::m8Get);
        ops.put("Post_M8_SetTalepler", m::m8Set);
        ops.put("Post_M128_GetIsEmirleri", m::m128Liste);
        ops.put("Post_M128_GetIsEmri", m::m128Ac);
        ops.put("Post_M128_SetIsEmri", r -> { JsonObject p = r.obj("isEmri"); return m.m128Kaydet(p, s.ctxOfPayload(p)); });
        ops.put("Post_M128_SetIsEmirleri", m::m128TopluKaydet);
        ops.put("Post_M256_GetSayacOkumalari", m::m256Get);
        ops.put("Post_M256_SetSayacOkumalari", m::m256Set);
        ops.put("Get_512_DepoMalzemeleri", m::m512Depo);
        ops.put("Get_512_PersonelMalzemeleri", m::m512Personel);
        ops.put("PostM512MalzemeFisiKaydet", r -> m.m512Fisler(r, false));
        ops.put("PostM512MalzemeIadeFisiKaydet", r -> m.m512Fisler(r, true));
    }

    // ------------------------------------------------------------------------------------- shared pieces

    JsonObject ref(String table, String field, int id) { return s.find(table, field, id); }

    JsonArray personelOf(int tesis) { return list("Personel", s.where("Personeller", p -> i(p, "TesisID") == tesis)); }

    JsonArray ekipmanOf(int tesis) { return list("Ekipman", s.where("Ekipmanlar", e -> i(e, "TesisID") == tesis)); }

    /** Work order as the app reads it: stored fields plus equipment, facility, assignee, status and fault names. */
    JsonObject woOut(JsonObject w) {
        JsonObject o = out("WO", w);
        copy(ref("Ekipmanlar", "EkipmanID", i(w, "EkipmanID")), o, "EkipmanKodu", "EkipmanAdi", "NFCEtiketNo", "BlokNo", "BolumNo", "BolumAdi", "BlokKatNo");
        copy(ref("Tesisler", "TesisID", i(w, "TesisID")), o, "TesisAdi");
        JsonObject p = ref("Personeller", "PersonelID", i(w, "AtananPersonelID"));
        o.addProperty("AtananPersonel", p == null ? "" : s(p, "AdiSoyadi"));
        copy(ref("M2_IsEmriDurumlari", "IsEmriDurumID", i(w, "IsEmriDurumID")), o, "IsEmriDurumu", "DurumTipi");
        copy(ref("M2_ArizaNedenleri", "ArizaNedeniID", i(w, "ArizaNedeniID")), o, "ArizaNedeni");
        copy(ref("M2_ArizaTipleri", "ArizaTipID", i(w, "ArizaTipID")), o, "ArizaTipi");
        copy(ref("M2_ArizaSiniflari", "ArizaSinifID", i(w, "ArizaSinifID")), o, "ArizaSinifi");
        copy(ref("M2_ArizaTalepTurleri", "ArizaTalepTurID", i(w, "ArizaTalepTurID")), o, "ArizaTalepTuru");
        return o;
    }

    JsonArray woList(Collection<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject w : l) a.add(woOut(w));
        return a;
    }

    JsonObject crewOut(JsonObject c) {
        JsonObject o = out("WOPers", c);
        copy(ref("Personeller", "PersonelID", i(c, "PersonelID")), o, "SicilNo", "TCKimlikNo", "AdiSoyadi", "NFCEtiketNo");
        return o;
    }

    JsonObject matOut(JsonObject m) {
        JsonObject o = out("WOMat", m);
        copy(ref("Malzemeler", "MalzemeID", i(m, "MalzemeID")), o, "MalzemeAdi", "MalzemeKodu");
        return o;
    }

    JsonArray childrenOf(String table, Set<Integer> woIds, String type) {
        JsonArray a = new JsonArray();
        for (JsonObject c : s.where(table, x -> woIds.contains(i(x, "IsEmriID"))))
            a.add(type.equals("WOPers") ? crewOut(c) : type.equals("WOMat") ? matOut(c) : out(type, c));
        return a;
    }

    static Set<Integer> ids(Collection<JsonObject> l, String f) {
        Set<Integer> r = new HashSet<>();
        for (JsonObject o : l) r.add(i(o, f));
        return r;
    }

    /** Upper-case form for searches that ignores the dotted/dotless I difference. */
    static String norm(String x) { return x.toUpperCase(Locale.ROOT).replace('İ', 'I'); }

    static int year(String dateText) {
        java.time.LocalDateTime t = parseDate(dateText);
        return t == null ? 0 : t.getYear();
    }

    /** A file upload: same DosyaAdi as before = the same file (a resent upload), else a new stored file. */
    JsonObject upload(JsonObject f, int masterId) {
        for (JsonObject old : s.where("Dosyalar", x -> !s(f, "DosyaAdi").isEmpty() && s(x, "DosyaAdi").equals(s(f, "DosyaAdi"))))
            return fileEcho(f, i(old, "DosyaID"), masterId);
        return fileEcho(f, s.storeFile(f, masterId), masterId);
    }

    // ------------------------------------------------------------------------------------- M1

    Object m1EkipmanDetay(Req r) {
        JsonObject p = r.obj("ekipmanlar");
        Ctx c = s.ctxOfPayload(p);
        String key = norm(r.str("FilterKey").trim());
        int yil = 0;
        try { yil = Integer.parseInt(r.str("FilterYear").trim()); } catch (NumberFormatException ignored) { }
        JsonObject target = null;
        List<JsonObject> posted = rows(p, "Ekipmanlar");
        int secili = posted.isEmpty() ? 0 : i(posted.get(0), "EkipmanID");
        // The posted equipment, else the facility's first one; a given key must match either.
        if (secili > 0 || !key.isEmpty())
            for (JsonObject e : s.where("Ekipmanlar", x -> secili > 0 ? i(x, "EkipmanID") == secili : i(x, "TesisID") == c.tesisId)) {
                String all = norm(String.join("|", s(e, "EkipmanKodu"), s(e, "EkipmanAdi"), s(e, "BolumAdi"), s(e, "SeriNo"), s(e, "NFCEtiketNo")));
                if (all.contains(key)) { target = e; break; }
            }
        if (target == null)
            return wrap(true, "Ekipmanlar", new JsonArray(), "Bakimlar", new JsonArray(), "Arizalar", new JsonArray(),
                    "Dosyalar", new JsonArray(), "HataMesajlari", msgs("Eşleşen ekipman bulunamadı."));
        int ekipmanId = i(target, "EkipmanID"), y = yil;
        JsonArray bakimlar = new JsonArray(), arizalar = new JsonArray();
        for (JsonObject w : s.where("M2_IsEmirleri", x -> i(x, "EkipmanID") == ekipmanId)) {
            JsonObject o = woOut(w);
            copy(ref("M2_IsEmriDurumlari", "IsEmriDurumID", i(w, "IsEmriDurumID")), o, "MobilBaslandi", "MobilTamamlandi");
            o.addProperty("Aciklama", s(o, "ArizaAciklamasi"));
            boolean ariza = b(w, "Ariza");
            int wy = year(s(w, ariza ? "ArizaTarihiText" : "BakimTarihiText"));
            if (wy == 0) wy = year(s(w, "IsEmriTarihiText"));
            if (y > 0 && wy != y) continue;
            (ariza ? arizalar : bakimlar).add(out(ariza ? "Ariza" : "Bakim", o));
        }
        JsonArray ek = new JsonArray();
        ek.add(out("Ekipman", target));
        return wrap(true, "Ekipmanlar", ek, "Bakimlar", bakimlar, "Arizalar", arizalar, "Dosyalar", s.filesOf(ekipmanId, "BA_Ekipmanlar"));
    }

    Object m1IsEmri(Req r) {
        JsonObject p = r.obj("isemirleri");
        s.ctxOfPayload(p);
        List<JsonObject> posted = rows(p, "IsEmirleri");
        JsonObject w = posted.isEmpty() ? null : ref("M2_IsEmirleri", "IsEmriID", i(posted.get(0), "IsEmriID"));
        if (w == null) return wrap(false, "HataMesajlari", msgs("İş emri bulunamadı."));
        Set<Integer> id = Collections.singleton(i(w, "IsEmriID"));
        JsonArray l = new JsonArray();
        l.add(woOut(w));
        return wrap(true, "IsEmirleri", l, "IsEmriPersonelleri", childrenOf("M2_IsEmriPersonelleri", id, "WOPers"),
                "Dosyalar", s.filesOf(i(w, "IsEmriID"), "BA_IsEmirleri", "BA_ArizaTalepleri"));
    }

    // ------------------------------------------------------------------------------------- M2

    List<JsonObject> woOfTesis(int tesis) { return s.where("M2_IsEmirleri", w -> i(w, "TesisID") == tesis); }

    Object m2IsEmirleri(Req r) {
        Ctx c = s.ctxOfUser(r.obj("Kullanici"));
        List<JsonObject> wos = woOfTesis(c.tesisId);
        Set<Integer> id = ids(wos, "IsEmriID");
        JsonArray dosyalar = new JsonArray();
        for (int x : id) dosyalar.addAll(s.filesOf(x, "BA_IsEmirleri"));
        return wrap(true, "IsEmirleri", woList(wos),
                "IsEmriDurumDegisiklikleri", childrenOf("M2_IsEmriDurumDegisiklikleri", id, "WOHist"),
                "IsEmriPersonelleri", childrenOf("M2_IsEmriPersonelleri", id, "WOPers"),
                "Personeller", personelOf(c.tesisId), "IsEmriMalzemeleri", new JsonArray(), "Malzemeler", s.katalog(c),
                "IsEmriDurumButonlari", list("Buton", s.where("M2_DurumButonlari", x -> true)),
                "IsEmriDurumlari", list("Durum", s.where("M2_IsEmriDurumlari", x -> true)),
                "IsEmriDurumGecisleri", list("Gecis", s.where("M2_IsEmriDurumGecisleri", x -> true)),
                "Dosyalar", dosyalar);
    }

    Object m2Yeni(Req r) {
        Ctx c = s.ctxOfUser(r.obj("Kullanici"));
        JsonArray nedenler = new JsonArray();
        for (JsonObject n : s.where("M2_ArizaNedenleri", x -> i(x, "TesisID") == c.tesisId)) {
            JsonObject o = out("ArizaNedeni", n);
            copy(ref("M2_ArizaSiniflari", "ArizaSinifID", i(n, "ArizaSinifID")), o, "ArizaSinifi");
            copy(ref("M2_ArizaTipleri", "ArizaTipID", i(n, "ArizaTipID")), o, "ArizaTipi");
            copy(ref("M2_ArizaTalepTurleri", "ArizaTalepTurID", i(n, "ArizaTalepTurID")), o, "ArizaTalepTuru");
            nedenler.add(o);
        }
        return wrap(true, "Personeller", personelOf(c.tesisId), "Ekipmanlar", ekipmanOf(c.tesisId), "ArizaNedenleri", nedenler,
                "ArizaTipleri", list("ArizaTipi", s.where("M2_ArizaTipleri", x -> i(x, "TesisID") == c.tesisId)),
                "ArizaSiniflari", list("ArizaSinifi", s.where("M2_ArizaSiniflari", x -> true)),
                "ArizaTalepTurleri", list("ArizaTalepTuru", s.where("M2_ArizaTalepTurleri", x -> true)));
    }

    Object m2Detaylari(Req r) {
        JsonObject p = r.obj("isemirleri");
        s.ctxOfPayload(p);
        JsonArray wos = new JsonArray(), dosyalar = new JsonArray();
        Set<Integer> id = new HashSet<>();
        for (JsonObject pw : rows(p, "IsEmirleri")) {
            JsonObject w = ref("M2_IsEmirleri", "IsEmriID", i(pw, "IsEmriID"));
            if (w == null) return wrap(false, "HataMesajlari", msgs("İş emri bulunamadı: " + s(pw, "IsEmriNo")));
            JsonObject o = woOut(w);
            o.addProperty("LocalID", i(pw, "LocalID"));
            wos.add(o);
            id.add(i(w, "IsEmriID"));
            dosyalar.addAll(s.filesOf(i(w, "IsEmriID"), "BA_IsEmirleri", "BA_ArizaTalepleri"));
        }
        return wrap(true, "IsEmirleri", wos,
                "IsEmriDurumDegisiklikleri", childrenOf("M2_IsEmriDurumDegisiklikleri", id, "WOHist"),
                "IsEmriMalzemeleri", childrenOf("M2_IsEmriMalzemeleri", id, "WOMat"),
                "IsEmriPersonelleri", childrenOf("M2_IsEmriPersonelleri", id, "WOPers"), "Dosyalar", dosyalar);
    }

    Object m2Set(Req r) {
        JsonObject p = r.obj("isemirleri");
        Ctx c = s.ctxOfPayload(p);
        Map<Integer, Integer> yeniId = new HashMap<>();
        JsonArray hata = new JsonArray(), kabul = new JsonArray();
        // An order whose status moved on the server refuses a status the transitions do not allow from there.
        Set<Integer> red = new HashSet<>();
        for (JsonObject pw : rows(p, "IsEmirleri")) {
            int id = i(pw, "IsEmriID"), durum = i(pw, "IsEmriDurumID");
            JsonObject w = id > 0 ? ref("M2_IsEmirleri", "IsEmriID", id) : newFaultOrder(pw, c);
            if (w == null) { hata.add(msg("İş emri bulunamadı: " + s(pw, "IsEmriNo"))); continue; }
            if (id > 0 && durum > 0 && durum != i(w, "IsEmriDurumID") && s.where("M2_IsEmriDurumGecisleri",
                    x -> i(x, "IsEmriDurumID") == i(w, "IsEmriDurumID") && i(x, "SonrakiIsEmriDurumID") == durum).isEmpty()) {
                hata.add(msg("Durum değişikliği yapılamaz, iş emrinin durumu değişmiş: " + s(w, "IsEmriNo")));
                red.add(id);
                continue;
            }
            if (id <= 0) yeniId.put(id, i(w, "IsEmriID"));
            if (durum > 0) w.addProperty("IsEmriDurumID", durum);
            copy(pw, w, "AtananPersonelID", "Yapilanlar", "BaslangicSaatiText", "BitisSaatiText", "DurumDegisiklikBaslangicSaatiText",
                    "DurumDegisiklikBitisSaatiText", "DurumDegisiklikAciklama", "AciliyetDurumu", "ArizaAciklamasi");
            JsonObject o = woOut(w);
            o.addProperty("LocalID", i(pw, "LocalID"));
            kabul.add(o);
        }
        JsonArray hist = new JsonArray(), crew = new JsonArray(), mats = new JsonArray(), files = new JsonArray();
        // The children of a refused order stay unsent on the device.
        for (String t : new String[]{"IsEmriDurumDegisiklikleri", "IsEmriPersonelleri", "IsEmriMalzemeleri", "Dosyalar"})
            arr(p, t).asList().removeIf(x -> x.isJsonObject() && red.contains(i(x.getAsJsonObject(), t.equals("Dosyalar") ? "MasterID" : "IsEmriID")));
        for (JsonObject ph : rows(p, "IsEmriDurumDegisiklikleri")) {
            int wid = yeniId.getOrDefault(i(ph, "IsEmriID"), i(ph, "IsEmriID"));
            JsonObject h = i(ph, "IsEmriDurumDegisiklikID") > 0 ? ref("M2_IsEmriDurumDegisiklikleri", "IsEmriDurumDegisiklikID", i(ph, "IsEmriDurumDegisiklikID"))
                    : first(s.where("M2_IsEmriDurumDegisiklikleri", x -> i(x, "IsEmriID") == wid && i(x, "IsEmriDurumID") == i(ph, "IsEmriDurumID")
                    && s(x, "BaslangicSaatiText").equals(s(ph, "BaslangicSaatiText"))));
            if (h == null) {
                h = newRow("M2_IsEmriDurumDegisiklikleri", "IsEmriDurumDegisiklikID");
                h.addProperty("IsEmriID", wid);
                h.addProperty("KullaniciID", i(ph, "KullaniciID") > 0 ? i(ph, "KullaniciID") : c.kullaniciId);
                copy(ph, h, "IsEmriDurumID", "BaslangicSaatiText");
                JsonObject w = ref("M2_IsEmirleri", "IsEmriID", wid);
                if (w != null && year(s(ph, "BitisSaatiText")) < 2000) w.addProperty("IsEmriDurumDegisiklikID", i(h, "IsEmriDurumDegisiklikID"));
            }
            copy(ph, h, "BitisSaatiText", "Aciklama");
            hist.add(echo("WOHist", h, ph));
        }
        for (JsonObject pc : rows(p, "IsEmriPersonelleri")) {
            int wid = yeniId.getOrDefault(i(pc, "IsEmriID"), i(pc, "IsEmriID"));
            JsonObject k = i(pc, "IsEmriPersonelID") > 0 ? ref("M2_IsEmriPersonelleri", "IsEmriPersonelID", i(pc, "IsEmriPersonelID"))
                    : first(s.where("M2_IsEmriPersonelleri", x -> i(x, "IsEmriID") == wid && i(x, "PersonelID") == i(pc, "PersonelID")
                    && s(x, "BaslangicSaatiText").equals(s(pc, "BaslangicSaatiText"))));
            if (b(pc, "isDeleted")) {
                if (k != null) s.t("M2_IsEmriPersonelleri").remove(k);
            } else {
                if (k == null) {
                    k = newRow("M2_IsEmriPersonelleri", "IsEmriPersonelID");
                    k.addProperty("IsEmriID", wid);
                }
                copy(pc, k, "PersonelID", "Sure", "Aciklama", "BaslangicSaatiText", "BitisSaatiText", "VardiyaID", "MobildenEklendi");
            }
            JsonObject o = echo("WOPers", k == null ? pc : crewOut(k), pc);
            o.addProperty("IsEmriPersonelID", i(pc, "IsEmriPersonelID"));
            o.addProperty("isDeleted", b(pc, "isDeleted"));
            crew.add(o);
        }
        for (JsonObject pm : rows(p, "IsEmriMalzemeleri")) mats.add(useMaterial(pm, yeniId.getOrDefault(i(pm, "IsEmriID"), i(pm, "IsEmriID")), c, hata));
        for (JsonObject pf : rows(p, "Dosyalar")) files.add(upload(pf, yeniId.getOrDefault(i(pf, "MasterID"), i(pf, "MasterID"))));
        // Refused: the app keeps what it sent, saving only the accepted orders (with their LocalID) and children.
        if (!red.isEmpty())
            return wrap(false, "IsEmirleri", kabul, "IsEmriPersonelleri", crew, "Dosyalar", files, "HataMesajlari", hata);
        return wrap(true, "IsEmirleri", woList(woOfTesis(c.tesisId)), "IsEmriDurumDegisiklikleri", hist, "IsEmriPersonelleri", crew,
                "IsEmriMalzemeleri", mats, "Malzemeler", s.katalog(c), "Dosyalar", files, "HataMesajlari", hata);
    }

    static JsonObject first(List<JsonObject> l) { return l.isEmpty() ? null : l.get(0); }

    JsonObject newRow(String table, String idField) {
        JsonObject o = new JsonObject();
        o.addProperty(idField, s.nextId(table, idField));
        s.t(table).add(o);
        return o;
    }

    /** A fault order made on the device (temporary negative IsEmriID): a fault request plus its work order. */
    JsonObject newFaultOrder(JsonObject pw, Ctx c) {
        for (JsonObject w : s.where("M2_IsEmirleri", x -> s(x, "KaynakNo").equals(s(pw, "IsEmriNo")) && i(x, "OlusturanKullaniciID") == c.kullaniciId
                && s(x, "IsEmriTarihiText").equals(s(pw, "IsEmriTarihiText"))))
            return w; // the same upload again
        JsonObject ekipman = ref("Ekipmanlar", "EkipmanID", i(pw, "EkipmanID"));
        if (ekipman == null) return null;
        JsonObject w = newRow("M2_IsEmirleri", "IsEmriID");
        int id = i(w, "IsEmriID");
        int talepId = Math.max(maxOf("M2_IsEmirleri", "ArizaTalepID"), maxOf("HizmetTalepleri", "ArizaTalepID")) + 1;
        w.addProperty("IsEmriNo", "IE-" + id);
        w.addProperty("KaynakNo", s(pw, "IsEmriNo"));
        w.addProperty("OlusturanKullaniciID", c.kullaniciId);
        w.addProperty("TesisID", i(ekipman, "TesisID"));
        w.addProperty("Ariza", true);
        w.addProperty("ArizaTalepID", talepId);
        w.addProperty("ArizaTalepNo", "AT-" + talepId);
        copy(pw, w, "EkipmanID", "IsEmriTarihiText", "ArizaTarihiText", "ArizaNedeniID", "ArizaTipID", "ArizaSinifID", "ArizaTalepTurID", "BakimTarihiText");
        if (year(s(w, "IsEmriTarihiText")) < 2000) w.addProperty("IsEmriTarihiText", now());
        if (year(s(w, "ArizaTarihiText")) < 2000) w.addProperty("ArizaTarihiText", s(w, "IsEmriTarihiText"));
        if (i(pw, "IsEmriDurumID") <= 0) {
            JsonObject yeni = null;
            for (JsonObject d : s.where("M2_IsEmriDurumlari", x -> true)) if (yeni == null || s(d, "IsEmriDurumu").contains("Yeni")) yeni = d;
            if (yeni != null) w.addProperty("IsEmriDurumID", i(yeni, "IsEmriDurumID"));
        }
        return w;
    }

    int maxOf(String table, String f) {
        int m = 0;
        for (JsonElement e : s.t(table)) m = Math.max(m, i(e.getAsJsonObject(), f));
        return m;
    }

    /**
     * Material used on a work order: stored once, the used quantity leaves stock. A row already stored
     * (its MalzemeFisDetayID, or the same device row sent again: user, LocalID, order, material, quantity) moves nothing.
     */
    JsonObject useMaterial(JsonObject pm, int woId, Ctx c, JsonArray hata) {
        JsonObject old = i(pm, "MalzemeFisDetayID") > 0 ? ref("M2_IsEmriMalzemeleri", "MalzemeFisDetayID", i(pm, "MalzemeFisDetayID"))
                : first(s.where("M2_IsEmriMalzemeleri", x -> i(x, "KullaniciID") == c.kullaniciId && i(x, "CihazLocalID") == i(pm, "LocalID")
                && i(x, "IsEmriID") == woId && i(x, "MalzemeID") == i(pm, "MalzemeID") && d(x, "Miktari") == d(pm, "Miktari")));
        if (old != null) return echo("WOMat", matOut(old), pm);
        if (ref("M2_IsEmirleri", "IsEmriID", woId) == null || !s.moveStock(i(pm, "MalzemeID"), i(pm, "DepoID"), i(pm, "AdresID"), 0, 0, d(pm, "Miktari"))) {
            hata.add(msg("Malzeme kaydedilemedi (stok yetersiz veya iş emri yok): " + s(pm, "MalzemeKodu")));
            JsonObject o = echo("WOMat", pm, pm);
            o.addProperty("Sended", false);
            return o;
        }
        JsonObject m = newRow("M2_IsEmriMalzemeleri", "MalzemeFisDetayID");
        m.addProperty("MalzemeFisID", i(m, "MalzemeFisDetayID"));
        m.addProperty("IsEmriID", woId);
        m.addProperty("KullaniciID", c.kullaniciId);
        m.addProperty("CihazLocalID", i(pm, "LocalID"));
        copy(pm, m, "MalzemeID", "BirimID", "Miktari", "DepoID", "AdresID");
        return echo("WOMat", matOut(m), pm);
    }

    Object m2SetMalzemeler(Req r) {
        JsonObject p = r.obj("malzemeler");
        Ctx c = s.ctxOfPayload(p);
        JsonArray mats = new JsonArray(), hata = new JsonArray();
        for (JsonObject pm : rows(p, "IsEmriMalzemeleri")) mats.add(useMaterial(pm, i(pm, "IsEmriID"), c, hata));
        return wrap(true, "IsEmriMalzemeleri", mats, "Malzemeler", s.katalog(c), "HataMesajlari", hata);
    }

    // ------------------------------------------------------------------------------------- M4, M8

    JsonObject m4Out(JsonObject t) {
        JsonObject o = out("M4", t);
        JsonObject p = ref("Personeller", "PersonelID", i(t, "PersonelID"));
        o.addProperty("Personel", p == null ? "" : s(p, "AdiSoyadi"));
        return o;
    }

    Object m4Get(Req r) {
        Ctx c = s.ctxOfUser(r.obj("Kullanici"));
        JsonArray a = new JsonArray();
        for (JsonObject t : s.where("HizmetTalepleri", x -> i(x, "TesisID") == c.tesisId && !b(x, "Kapandi"))) a.add(m4Out(t));
        return wrap(true, "HizmetTalepleri", a, "Personeller", personelOf(c.tesisId));
    }

    Object m4Set(Req r) {
        JsonObject p = r.obj("hizmetTalepleri");
        s.ctxOfPayload(p);
        JsonArray a = new JsonArray(), hata = new JsonArray();
        for (JsonObject pt : rows(p, "HizmetTalepleri")) {
            JsonObject t = ref("HizmetTalepleri", "ArizaTalepID", i(pt, "ArizaTalepID"));
            if (t == null || ref("Personeller", "PersonelID", i(pt, "PersonelID")) == null) {
                hata.add(msg("Talep kaydedilemedi: " + s(pt, "ArizaTalepNo")));
                JsonObject o = echo("M4", pt, pt);
                o.addProperty("Sended", false);
                a.add(o);
                continue;
            }
            t.addProperty("PersonelID", i(pt, "PersonelID"));
            a.add(echo("M4", m4Out(t), pt));
        }
        return wrap(hata.size() == 0, "HizmetTalepleri", a, "Personeller", new JsonArray(), "HataMesajlari", hata);
    }

    JsonObject m8Out(JsonObject t) {
        JsonObject o = out("M8", t);
        copy(ref("M8_TalepTurleri", "TalepTurID", i(t, "TalepTurID")), o, "TalepTuru");
        copy(ref("M8_TalepDurumlari", "TalepDurumID", i(t, "TalepDurumID")), o, "TalepDurumu");
        return o;
    }

    Object m8Get(Req r) {
        Ctx c = s.ctxOfUser(r.obj("Kullanici"));
        JsonArray a = new JsonArray();
        for (JsonObject t : s.where("M8_Talepler", x -> i(x, "TesisID") == c.tesisId)) {
            JsonObject d = ref("M8_TalepDurumlari", "TalepDurumID", i(t, "TalepDurumID"));
            if (d == null || b(d, "Aktif")) a.add(m8Out(t));
        }
        return wrap(true, "Talepler", a, "TalepDurumlari", list("M8Durum", s.where("M8_TalepDurumlari", x -> true)));
    }

    Object m8Set(Req r) {
        JsonObject p = r.obj("talepler");
        s.ctxOfPayload(p);
        JsonArray a = new JsonArray(), hata = new JsonArray();
        for (JsonObject pt : rows(p, "Talepler")) {
            JsonObject t = ref("M8_Talepler", "TalepID", i(pt, "TalepID"));
            JsonObject d = ref("M8_TalepDurumlari", "TalepDurumID", i(pt, "TalepDurumID"));
            if (t == null || d == null || i(d, "TalepTurID") != i(t, "TalepTurID")) {
                hata.add(msg("Talep kaydedilemedi: " + i(pt, "TalepID")));
                JsonObject o = echo("M8", pt, pt);
                o.addProperty("Sended", false);
                a.add(o);
                continue;
            }
            t.addProperty("TalepDurumID", i(pt, "TalepDurumID"));
            copy(pt, t, "YapilanIsAciklamasi");
            a.add(echo("M8", m8Out(t), pt));
        }
        return wrap(hata.size() == 0, "Talepler", a, "TalepDurumlari", new JsonArray(), "HataMesajlari", hata);
    }

    // ------------------------------------------------------------------------------------- M128

    JsonObject ekipOut(JsonObject row) {
        JsonObject o = out("M128Ekip", row);
        JsonObject e = ref("Ekipmanlar", "EkipmanID", i(row, "EkipmanID"));
        copy(e, o, "EkipmanKodu", "EkipmanAdi", "NFCEtiketNo", "BolumNo", "BolumAdi", "BlokAdi", "BlokKatNo", "TesisID");
        copy(ref("Tesisler", "TesisID", i(e, "TesisID")), o, "TesisKodu", "TesisAdi");
        return o;
    }

    JsonObject soruOut(JsonObject q) {
        JsonObject o = out("M128Soru", q);
        o.add("IsEmirEkipmanSoruDosyalari", s.filesOf(i(q, "IsEmriKontrolID"), "BA_IsEmriKontrolleri"));
        return o;
    }

    JsonObject m128Out(JsonObject w, boolean detay) {
        JsonObject o = out("M128", w);
        copy(ref("Tesisler", "TesisID", i(w, "TesisID")), o, "TesisAdi");
        JsonArray ek = new JsonArray(), so = new JsonArray();
        if (detay) {
            for (JsonObject e : s.where("M128_IsEmirEkipmanlari", x -> i(x, "IsEmriID") == i(w, "IsEmriID"))) ek.add(ekipOut(e));
            for (JsonObject q : s.where("M128_IsEmirEkipmanSorulari", x -> i(x, "IsEmriID") == i(w, "IsEmriID"))) so.add(soruOut(q));
        }
        o.add("IsEmirEkipmanlari", ek);
        o.add("IsEmirEkipmanSorulari", so);
        o.add("HataMesajlari", new JsonArray());
        return o;
    }

    static JsonObject m128Fail(JsonObject posted, String text) {
        JsonObject o = echo("M128", posted, posted);
        o.addProperty("Sended", false);
        o.add("HataMesajlari", msgs(text));
        return o;
    }

    Object m128Liste(Req r) {
        Ctx c = s.ctxOfUser(r.obj("Kullanici"));
        JsonArray a = new JsonArray();
        for (JsonObject w : s.m128Acik(c.tesisId, c.personelId)) a.add(m128Out(w, false));
        return a;
    }

    Object m128Ac(Req r) {
        JsonObject p = r.obj("isEmri");
        s.ctxOfPayload(p);
        JsonObject w = ref("M128_IsEmirleri", "IsEmriID", i(p, "IsEmriID"));
        if (w == null) return m128Fail(p, "İş emri bulunamadı.");
        if (b(w, "Tamamlandi")) return m128Fail(p, "İş emri tamamlanmış.");
        if (b(p, "Baslandi") && !b(w, "Baslandi")) {
            w.addProperty("Baslandi", true);
            w.addProperty("BaslangicSaatiText", year(s(p, "BaslangicSaatiText")) >= 2000 ? s(p, "BaslangicSaatiText") : now());
        }
        JsonObject o = m128Out(w, true);
        o.addProperty("LocalID", i(p, "LocalID"));
        return o;
    }

    /** Stores one order's progress (order state, equipment, answers, photos) and echoes it with the posted LocalIDs. */
    JsonObject m128Kaydet(JsonObject p, Ctx c) {
        JsonObject w = ref("M128_IsEmirleri", "IsEmriID", i(p, "IsEmriID"));
        if (w == null) return m128Fail(p, "İş emri bulunamadı.");
        if (b(p, "Baslandi")) w.addProperty("Baslandi", true);
        if (year(s(p, "BaslangicSaatiText")) >= 2000 && year(s(w, "BaslangicSaatiText")) < 2000) copy(p, w, "BaslangicSaatiText");
        if (b(p, "Tamamlandi")) {
            w.addProperty("Tamamlandi", true);
            w.addProperty("BitisSaatiText", year(s(p, "BitisSaatiText")) >= 2000 ? s(p, "BitisSaatiText") : now());
            w.addProperty("AtananPersonelID", i(p, "AtananPersonelID") > 0 ? i(p, "AtananPersonelID") : c.personelId);
        }
        JsonArray ek = new JsonArray(), so = new JsonArray();
        for (JsonObject pe : rows(p, "IsEmirEkipmanlari")) {
            JsonObject e = first(s.where("M128_IsEmirEkipmanlari", x -> i(x, "IsEmriID") == i(w, "IsEmriID") && i(x, "EkipmanID") == i(pe, "EkipmanID")));
            if (e == null) continue;
            copy(pe, e, "YapilmaSaatiText", "EtiketOkutuldu", "EtiketOkumaTarihi", "Baslandi", "Tamamlandi", "NfcOkutmamaSebebi", "IsEmriTamamlandiDurumID");
            ek.add(echo("M128Ekip", ekipOut(e), pe));
        }
        for (JsonObject pq : rows(p, "IsEmirEkipmanSorulari")) {
            JsonObject q = ref("M128_IsEmirEkipmanSorulari", "IsEmriKontrolID", i(pq, "IsEmriKontrolID"));
            if (q == null || i(q, "IsEmriID") != i(w, "IsEmriID")) continue;
            copy(pq, q, "Yapildi", "EvetHayir", "Aciklama", "YapilmaSaatiText", "EtiketOkutuldu", "EtiketOkumaTarihi", "NfcOkutmamaSebebi");
            JsonArray files = new JsonArray();
            for (JsonObject pf : rows(pq, "IsEmirEkipmanSoruDosyalari")) files.add(upload(pf, i(q, "IsEmriKontrolID")));
            JsonObject o = echo("M128Soru", q, pq);
            o.add("IsEmirEkipmanSoruDosyalari", files);
            so.add(o);
        }
        JsonObject o = m128Out(w, false);
        o.addProperty("LocalID", i(p, "LocalID"));
        o.add("IsEmirEkipmanlari", ek);
        o.add("IsEmirEkipmanSorulari", so);
        return o;
    }

    Object m128TopluKaydet(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : r.json("IsEmriListesi").getAsJsonArray()) a.add(m128Kaydet(e.getAsJsonObject(), s.ctxOfPayload(e.getAsJsonObject())));
        return a;
    }

    // ------------------------------------------------------------------------------------- M256

    /** Meter with its latest reading. */
    JsonObject sayacOut(JsonObject m) {
        JsonObject o = out("Sayac", m), son = null;
        for (JsonObject ok : s.where("M256_SayacOkumalari", x -> i(x, "BinaBolumSayacID") == i(m, "BinaBolumSayacID"))) {
            java.time.LocalDateTime t = parseDate(s(ok, "TarihText"));
            if (t != null && (son == null || t.isAfter(parseDate(s(son, "TarihText"))))) son = ok;
        }
        if (son != null) {
            o.addProperty("SonOkumaDegeri", d(son, "SayacDegeri"));
            o.addProperty("SonOkumaTarihiText", s(son, "TarihText"));
        }
        return o;
    }

    Object m256Get(Req r) {
        Ctx c = s.ctxOfUser(r.obj("Kullanici"));
        List<JsonObject> sayaclar = s.where("M256_Sayaclar", x -> i(x, "TesisID") == c.tesisId);
        Set<Integer> id = ids(sayaclar, "BinaBolumSayacID");
        JsonArray a = new JsonArray();
        for (JsonObject m : sayaclar) a.add(sayacOut(m));
        return wrap(true, "Sayaclar", a, "SayacOkumalari", list("Okuma", s.where("M256_SayacOkumalari", x -> id.contains(i(x, "BinaBolumSayacID")))),
                "Dosyalar", new JsonArray());
    }

    Object m256Set(Req r) {
        JsonObject p = r.obj("sayacOkumalari");
        s.ctxOfPayload(p);
        JsonArray okumalar = new JsonArray(), sayaclar = new JsonArray(), files = new JsonArray(), hata = new JsonArray();
        Map<Integer, Integer> okumaByLocal = new HashMap<>();
        Set<Integer> degisen = new LinkedHashSet<>();
        for (JsonObject po : rows(p, "SayacOkumalari")) {
            JsonObject m = ref("M256_Sayaclar", "BinaBolumSayacID", i(po, "BinaBolumSayacID"));
            if (m == null) {
                hata.add(msg("Sayaç bulunamadı: " + i(po, "BinaBolumSayacID")));
                JsonObject o = echo("Okuma", po, po);
                o.addProperty("Sended", false);
                okumalar.add(o);
                continue;
            }
            JsonObject ok = i(po, "SayacOkumaID") > 0 ? ref("M256_SayacOkumalari", "SayacOkumaID", i(po, "SayacOkumaID"))
                    : first(s.where("M256_SayacOkumalari", x -> i(x, "BinaBolumSayacID") == i(m, "BinaBolumSayacID") && s(x, "TarihText").equals(s(po, "TarihText"))));
            if (ok == null) ok = newRow("M256_SayacOkumalari", "SayacOkumaID");
            ok.addProperty("BinaBolumSayacID", i(m, "BinaBolumSayacID"));
            ok.addProperty("TesisID", i(m, "TesisID"));
            copy(po, ok, "TarihText", "SayacDegeri", "OncekiOkumaTarihiText", "Sarfiyat", "Aciklama", "Aktif", "Reaktif", "Kapasite", "Carpan", "Toplam", "GunlukSarfiyat", "Yukleme");
            okumaByLocal.put(i(po, "LocalID"), i(ok, "SayacOkumaID"));
            degisen.add(i(m, "BinaBolumSayacID"));
            okumalar.add(echo("Okuma", ok, po));
        }
        for (JsonObject pm : rows(p, "Sayaclar")) degisen.add(i(pm, "BinaBolumSayacID"));
        for (int id : degisen) {
            JsonObject m = ref("M256_Sayaclar", "BinaBolumSayacID", id);
            if (m != null) sayaclar.add(sayacOut(m));
        }
        for (JsonObject pf : rows(p, "Dosyalar"))
            files.add(upload(pf, i(pf, "MasterID") > 0 ? i(pf, "MasterID") : okumaByLocal.getOrDefault(i(pf, "ID"), 0)));
        // A refused reading refuses the upload: the app then keeps its readings to send again.
        return wrap(hata.size() == 0, "Sayaclar", sayaclar, "SayacOkumalari", okumalar, "Dosyalar", files, "HataMesajlari", hata);
    }

    // ------------------------------------------------------------------------------------- M512

    JsonObject stokKalem(JsonObject st) {
        JsonObject o = out("StokKalem", st), m = ref("Malzemeler", "MalzemeID", i(st, "MalzemeID"));
        copy(m, o, "MalzemeKodu", "MalzemeAdi", "BirimID");
        o.addProperty("Birimi", s(m, "BirimAdi"));
        o.addProperty("StokMiktari", d(st, "Miktar"));
        o.addProperty("Miktar", 1.0);
        copy(ref("Depolar", "DepoID", i(st, "DepoID")), o, "DepoAdi");
        copy(ref("Adresler", "AdresID", i(st, "AdresID")), o, "Adres");
        return o;
    }

    JsonArray stokKalemleri(java.util.function.Predicate<JsonObject> p) {
        JsonArray a = new JsonArray();
        for (JsonObject st : s.where("Stok", x -> d(x, "Miktar") > 0 && p.test(x))) a.add(stokKalem(st));
        return a;
    }

    JsonObject depoByNfc(String nfc) {
        return nfc.trim().isEmpty() ? null : first(s.where("Depolar", x -> s(x, "NFCKodu").equals(nfc.trim())));
    }

    Object m512Depo(Req r) {
        s.ctxOfUser(r.obj("Kullanici"));
        JsonObject depo = depoByNfc(r.str("NfcKodu"));
        if (depo == null) return new JsonArray();
        return stokKalemleri(x -> i(x, "DepoID") == i(depo, "DepoID"));
    }

    Object m512Personel(Req r) {
        Ctx c = s.ctxOfUser(r.obj("Kullanici"));
        return stokKalemleri(x -> c.depoAdresId > 0 && i(x, "AdresID") == c.depoAdresId);
    }

    /** Receive (depot -> user's address) or return (user's address -> scanned depot) slips; each slip moves all or nothing. */
    Object m512Fisler(Req r, boolean iade) {
        Ctx c = s.ctxOfUser(r.obj("Kullanici"));
        JsonArray a = new JsonArray();
        for (JsonElement fe : r.json("GonderilecekFisler").getAsJsonArray()) {
            JsonObject f = fe.getAsJsonObject();
            String anahtar = c.kullaniciId + "/" + i(f, "LocalID") + "/" + s(f, "Tarih");
            JsonObject old = first(s.where("M512_MalzemeFisleri", x -> s(x, "Anahtar").equals(anahtar)));
            if (old != null) { a.add(echo("Fis", old, f)); continue; }
            String hata = null;
            JsonObject hedefDepo = iade ? depoByNfc(s(f, "DepoNFCKodu")) : null;
            JsonObject hedefAdres = hedefDepo == null ? null : first(s.where("Adresler", x -> i(x, "DepoID") == i(hedefDepo, "DepoID") && i(x, "PersonelID") == 0));
            JsonObject zimmet = ref("Adresler", "AdresID", c.depoAdresId);
            List<JsonObject> satirlar = rows(f, "SecilenMalzemeler");
            if (iade && hedefAdres == null) hata = "Hata: iade edilecek depo bulunamadı.";
            else if (zimmet == null) hata = "Hata: kullanıcının zimmet adresi yok.";
            else if (satirlar.isEmpty()) hata = "Hata: fişte malzeme yok.";
            Map<String, Double> gereken = new HashMap<>();
            for (JsonObject l : satirlar) {
                if (hata != null) break;
                int kaynakAdres = iade ? c.depoAdresId : i(l, "AdresID");
                String k = i(l, "MalzemeID") + "@" + kaynakAdres;
                gereken.merge(k, d(l, "Miktar"), Double::sum);
                double var = 0;
                for (JsonObject st : s.where("Stok", x -> i(x, "MalzemeID") == i(l, "MalzemeID") && i(x, "AdresID") == kaynakAdres
                        && (iade || i(x, "DepoID") == i(l, "DepoID")))) var += d(st, "Miktar");
                if (d(l, "Miktar") <= 0 || gereken.get(k) > var + 1e-9) hata = "Hata: yetersiz stok (" + s(l, "MalzemeKodu") + ").";
            }
            if (hata != null) {
                JsonObject o = echo("Fis", f, f);
                o.addProperty("Sended", false);
                o.addProperty("Aciklama", hata);
                a.add(o);
                continue;
            }
            for (JsonObject l : satirlar) {
                if (iade) s.moveStock(i(l, "MalzemeID"), 0, c.depoAdresId, i(hedefDepo, "DepoID"), i(hedefAdres, "AdresID"), d(l, "Miktar"));
                else s.moveStock(i(l, "MalzemeID"), i(l, "DepoID"), i(l, "AdresID"), i(zimmet, "DepoID"), c.depoAdresId, d(l, "Miktar"));
            }
            JsonObject st = f.deepCopy();
            int id = s.nextId("M512_MalzemeFisleri", "FisID");
            st.addProperty("FisID", id);
            st.addProperty("FisNo", id);
            st.addProperty("Anahtar", anahtar);
            st.addProperty("Iade", iade);
            st.addProperty("KullaniciID", c.kullaniciId);
            st.remove("LocalID");
            s.t("M512_MalzemeFisleri").add(st);
            a.add(echo("Fis", st, f));
        }
        return a;
    }
}
