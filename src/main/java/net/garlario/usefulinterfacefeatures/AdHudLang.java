/*
 * Looks up UI strings for the mod in a per-language JSON file under the mod's resources and keeps
 * one parsed map cached for the current language. get tries that map, then I18n, then built-in
 * tables for "key." keys, and finally a humanized form of the key. The cache is rebuilt whenever
 * currentLang returns a different code, or after clearCache.
 */
package net.garlario.usefulinterfacefeatures;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/** Tiny client-only translation loader for AD HUD strings (assets/useful_interface_features/adhud/<lang>.json). */
public final class AdHudLang {
   private static final String MOD_ID = "useful_interface_features";
   private static final String EN = "en_us";
   private static final Object LOCK = new Object();
   private static final Map<String, String> KEY_FALLBACK_EN = new HashMap<>();
   private static final Map<String, String> KEY_FALLBACK_RU = new HashMap<>();
   // volatile, so the unlocked fast path in mapFor sees the map written under the lock.
   private static volatile String cachedLang = null;
   private static volatile Map<String, String> cached = Map.of();

   static {
      KEY_FALLBACK_EN.put("key.categories.adhud", "AD HUD");
      KEY_FALLBACK_EN.put("key.adhud.weather_gui", "Open Weather GUI");
      KEY_FALLBACK_EN.put("key.adhud.time_day", "Quick: Day");
      KEY_FALLBACK_EN.put("key.adhud.time_night", "Quick: Night");
      KEY_FALLBACK_EN.put("key.adhud.weather_clear", "Quick: Clear");
      KEY_FALLBACK_EN.put("key.adhud.weather_rain", "Quick: Rain");
      KEY_FALLBACK_RU.put("key.categories.adhud", "AD HUD");
      KEY_FALLBACK_RU.put("key.adhud.weather_gui",
            "\u041e\u0442\u043a\u0440\u044b\u0442\u044c GUI \u043f\u043e\u0433\u043e\u0434\u044b");
      KEY_FALLBACK_RU.put("key.adhud.time_day", "\u0411\u044b\u0441\u0442\u0440\u043e: \u0443\u0442\u0440\u043e");
      KEY_FALLBACK_RU.put("key.adhud.time_night", "\u0411\u044b\u0441\u0442\u0440\u043e: \u043d\u043e\u0447\u044c");
      KEY_FALLBACK_RU.put("key.adhud.weather_clear", "\u0411\u044b\u0441\u0442\u0440\u043e: \u044f\u0441\u043d\u043e");
      KEY_FALLBACK_RU.put("key.adhud.weather_rain",
            "\u0411\u044b\u0441\u0442\u0440\u043e: \u0434\u043e\u0436\u0434\u044c");
   }

   private AdHudLang() {
   }

   public static String get(String key) {
      // A null key yields an empty string before any lookup or cache load.
      if (key == null) return "";
      String lang = currentLang();
      Map<String, String> map = mapFor(lang);
      // 1) the mod's own language files
      String value = map.get(key);
      if (value != null) return value;
      // 2) fall back to vanilla translations so keybinding/vanilla-style keys still show *a* name
      String vanilla = I18n.m_118938_(key);
      // I18n returning the key unchanged is taken to mean it has no translation.
      if (!vanilla.equals(key)) return vanilla;
      // 3) explicit per-language fallback for vanilla-style keys missing from the mod language files
      if (key.startsWith("key.")) {
         Map<String, String> fb = lang.startsWith("ru") ? KEY_FALLBACK_RU : KEY_FALLBACK_EN;
         value = fb.get(key);
         if (value != null) return value;
      }
      // 4) last resort: never leak an ugly raw key into the UI - turn "adhud.foo_bar" into "Foo bar"
      return humanize(key);
   }

   /**
    * Checks only the mod's own map, so has can be false for a key that get still resolves through
    * I18n, the key tables or humanize.
    */
   public static boolean has(String key) {
      return key != null && mapFor(currentLang()).containsKey(key);
   }

   /**
    * Nulling cachedLang forces the next mapFor call to reload, even for the same language.
    */
   public static void clearCache() {
      synchronized (LOCK) {
         cachedLang = null;
         cached = Map.of();
      }
   }

   private static Map<String, String> mapFor(String lang) {
      if (!lang.equals(cachedLang)) {
         synchronized (LOCK) {
            if (!lang.equals(cachedLang)) {
               // cached is written before cachedLang, so an unlocked reader that sees the new
               // language also sees its map; the inner recheck stops a second waiting thread from
               // loading again.
               cached = load(lang);
               cachedLang = lang;
            }
         }
      }
      return cached;
   }

   private static String currentLang() {
      Minecraft mc = Minecraft.m_91087_();
      // Falls back to English when there is no client instance or language manager yet.
      if (mc == null || mc.m_91102_() == null) return EN;
      String selected = mc.m_91102_().m_264236_();
      if (selected == null || selected.isEmpty()) return EN;
      // Normalises the code to match the file names, for example "EN-US" becomes "en_us".
      return selected.toLowerCase(Locale.ROOT).replace('-', '_');
   }

   private static Map<String, String> load(String lang) {
      Map<String, String> map = new HashMap<>();
      // English is read only when the requested file fails entirely; a file that loads but lacks
      // some keys gets no English entries merged in, and "en_us" itself gets no second attempt.
      if (!loadInto(map, lang) && !EN.equals(lang)) {
         loadInto(map, EN);
      }
      // Map.copyOf returns an unmodifiable map, so the shared cached map cannot be changed by
      // callers.
      return Map.copyOf(map);
   }

   private static boolean loadInto(Map<String, String> target, String lang) {
      ResourceLocation id = new ResourceLocation(MOD_ID, "adhud/" + lang + ".json");
      try {
         Minecraft mc = Minecraft.m_91087_();
         if (mc == null) return false;
         Optional<Resource> found = mc.m_91098_().m_213713_(id);
         if (!found.isPresent()) return false;
         try (InputStream in = found.get().m_215507_(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (!root.isJsonObject()) return false;
            JsonObject json = root.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
               // Objects, arrays and JSON null are skipped; numbers and booleans are stored as
               // their string form.
               if (entry.getValue().isJsonPrimitive()) {
                  target.put(entry.getKey(), entry.getValue().getAsString());
               }
            }
            // Any JSON object counts as success, even an empty one, which keeps load from falling
            // back to English.
            return true;
         }
      } catch (Exception ignored) {
         // A missing or invalid language file just reports failure; load() then falls back to English.
         return false;
      }
   }

   /** Last-resort cleanup so a missing key never shows up as the raw text on screen. */
   private static String humanize(String key) {
      // For example "key.adhud.time_day" has no "adhud." prefix and becomes "Key.adhud.time day".
      String cleaned = key.startsWith("adhud.") ? key.substring("adhud.".length()) : key;
      cleaned = cleaned.replace('_', ' ').trim();
      if (cleaned.isEmpty()) return key;
      return Character.toUpperCase(cleaned.charAt(0)) + cleaned.substring(1);
   }
}
