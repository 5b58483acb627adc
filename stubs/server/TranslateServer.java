// Stand-in: the four translation services TranslationService calls (Google translate_a "single",
// MyMemory "get", Yandex tr.json "translate", Baidu trans/vip "translate"), one server answering each
// call in that service's own shape, whatever base URL it is reached under. It translates word by word
// from a small English<->Portuguese glossary (unknown words pass through), answers Google's dt=bd with
// the glossary's meanings grouped by part of speech, and refuses a Baidu request whose sign is not
// md5(appid + q + salt + key) as Baidu does (error_code 54001, no trans_result).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The service is picked by the last segment of the path, and an appid parameter tells Baidu's
 * "translate" from Yandex's lang; all four answers come from the same GLOSSARY lookup, and only
 * the en->pt and pt->en pairs find meanings, so any other pair gets its text back unchanged.
 */
public class TranslateServer extends LocalServer {
    /** English word, part of speech, Portuguese terms (the first is the word-by-word translation). */
    private static final String[][] GLOSSARY = {
            {"hello", "interjection", "olá", "oi"}, {"good", "adjective", "bom", "boa"}, {"good", "noun", "bem"},
            {"morning", "noun", "manhã"}, {"book", "noun", "livro"}, {"book", "verb", "reservar"},
            {"house", "noun", "casa", "lar"}, {"cat", "noun", "gato"}, {"dog", "noun", "cão", "cachorro"},
            {"water", "noun", "água"}, {"red", "adjective", "vermelho"}, {"love", "verb", "amar"},
            {"love", "noun", "amor"}, {"i", "pronoun", "eu"}, {"you", "pronoun", "você"}, {"the", "article", "o", "a"},
            {"is", "verb", "é"}, {"my", "pronoun", "meu"}, {"friend", "noun", "amigo"}, {"big", "adjective", "grande"},
            {"eat", "verb", "comer"}, {"bread", "noun", "pão"}, {"thank", "verb", "agradecer"}, {"and", "conjunction", "e"}};
    private static final Pattern WORD = Pattern.compile("\\p{L}+");

    private final String baiduKey;
    private final Gson gson = new Gson();

    /** baiduKey: the secret key the app signs Baidu requests with (its "baidu_key" setting). */
    public TranslateServer(String baiduKey) {
        this.baiduKey = baiduKey;
    }

    @Override
    protected void respond(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> p = params(exchange);
        if (call.equals("single")) {
            google(exchange, p);
        } else if (call.equals("get")) {
            String[] pair = p.getOrDefault("langpair", "|").split("\\|", 2);
            JsonObject data = new JsonObject();
            data.addProperty("translatedText", translate(p.get("q"), pair[0], pair.length > 1 ? pair[1] : ""));
            // The match score is always 1 here, whereas MyMemory reports how close its match was.
            data.addProperty("match", 1);
            JsonObject answer = new JsonObject();
            answer.add("responseData", data);
            answer.addProperty("responseStatus", 200);
            sendJson(exchange, 200, answer.toString());
        } else if (call.equals("translate") && p.containsKey("appid")) {
            baidu(exchange, p);
        } else if (call.equals("translate") && p.containsKey("lang")) {
            String[] lang = p.get("lang").split("-", 2);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("lang", p.get("lang"));
            answer.add("text", gson.toJsonTree(Arrays.asList(translate(p.get("text"), lang[0], lang.length > 1 ? lang[1] : ""))));
            sendJson(exchange, 200, answer.toString());
        } else {
            sendJson(exchange, 404, "{\"error\":\"no such call: " + path + "\"}");
        }
    }

    /** dt=t: [[[translated, original], ...per sentence], null, sl]; dt=bd: [null, [[pos, [terms], [], word], ...] or null, sl]. */
    private void google(HttpExchange exchange, Map<String, String> p) throws IOException {
        String q = p.getOrDefault("q", ""), sl = p.get("sl"), tl = p.get("tl");
        JsonArray answer = new JsonArray();
        if ("bd".equals(p.get("dt"))) {
            answer.add(JsonNull.INSTANCE);
            Map<String, List<String>> meanings = meanings(q.trim().toLowerCase(), sl, tl);
            JsonArray dictionary = new JsonArray();
            for (Map.Entry<String, List<String>> entry : meanings.entrySet()) {
                JsonArray item = new JsonArray();
                item.add(entry.getKey());
                item.add(gson.toJsonTree(entry.getValue()));
                item.add(new JsonArray());
                item.add(q.trim());
                dictionary.add(item);
            }
            answer.add(meanings.isEmpty() ? JsonNull.INSTANCE : dictionary);
        } else {
            JsonArray sentences = new JsonArray();
            for (String sentence : q.split("(?<=[.!?]\\s)")) {
                JsonArray item = new JsonArray();
                item.add(translate(sentence, sl, tl));
                item.add(sentence);
                sentences.add(item);
            }
            answer.add(sentences);
            answer.add(JsonNull.INSTANCE);
        }
        answer.add(sl);
        sendJson(exchange, 200, answer.toString());
    }

    private void baidu(HttpExchange exchange, Map<String, String> p) throws IOException {
        String q = p.getOrDefault("q", "");
        JsonObject answer = new JsonObject();
        // Any appid is accepted here as long as the sign matches the configured key.
        if (!md5(p.get("appid") + q + p.get("salt") + baiduKey).equals(p.get("sign"))) {
            answer.addProperty("error_code", "54001");
            answer.addProperty("error_msg", "Invalid Sign");
        } else {
            JsonObject item = new JsonObject();
            item.addProperty("src", q);
            item.addProperty("dst", translate(q, p.get("from"), p.get("to")));
            JsonArray result = new JsonArray();
            result.add(item);
            answer.addProperty("from", p.get("from"));
            answer.addProperty("to", p.get("to"));
            answer.add("trans_result", result);
        }
        sendJson(exchange, 200, answer.toString());
    }

    /** Each word of the text replaced by its glossary translation, keeping a leading capital. */
    private static String translate(String text, String from, String to) {
        if (text == null) return "";
        Matcher m = WORD.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String word = m.group();
            List<String> terms = new ArrayList<>();
            for (List<String> list : meanings(word.toLowerCase(), from, to).values()) terms.addAll(list);
            // Each word takes its first term, with no agreement or reordering as a real translator
            // would do, so "Good morning" from en to pt becomes "Bom manhã".
            String t = terms.isEmpty() ? word : terms.get(0);
            if (Character.isUpperCase(word.charAt(0))) t = Character.toUpperCase(t.charAt(0)) + t.substring(1);
            m.appendReplacement(out, Matcher.quoteReplacement(t));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** The glossary's meanings of one lower-case word by part of speech, en->pt or pt->en. */
    private static Map<String, List<String>> meanings(String word, String from, String to) {
        Map<String, List<String>> meanings = new LinkedHashMap<>();
        for (String[] row : GLOSSARY) {
            List<String> pt = Arrays.asList(row).subList(2, row.length);
            if ("en".equals(from) && "pt".equals(to) && row[0].equals(word)) {
                meanings.computeIfAbsent(row[1], k -> new ArrayList<>()).addAll(pt);
            } else if ("pt".equals(from) && "en".equals(to) && pt.contains(word)) {
                meanings.computeIfAbsent(row[1], k -> new ArrayList<>()).add(row[0]);
            }
        }
        return meanings;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
