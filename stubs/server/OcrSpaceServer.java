// Stand-in: the OCR.space parse/image service (apipro1..3.ocr.space) OcrController reaches through
// "base_url". It reads the multipart upload (file, language, isOverlayRequired), runs Debian's
// `tesseract` on the picture and answers in OCR.space's JSON shape: ParsedResults[0].ParsedText, each
// line ended by "\r\n", and TextOverlay.Lines[].LineText/Words when the overlay is asked for. An
// empty language means English, as at OCR.space; chs and cht are tesseract's chi_sim and chi_tra. A
// failed run answers IsErroredOnProcessing with its error and no ParsedResults.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OcrSpaceServer extends LocalServer {
    @Override
    protected void respond(HttpExchange exchange) throws IOException {
        Map<String, String> parts = parts(exchange);
        String language = parts.getOrDefault("language", "");
        language = language.isEmpty() ? "eng" : language.equals("chs") ? "chi_sim" : language.equals("cht") ? "chi_tra" : language;
        boolean overlay = "true".equals(parts.get("isOverlayRequired"));
        Map<String, Object> answer = new LinkedHashMap<>();
        File picture = File.createTempFile("ocrspace", ".jpg");
        try {
            // The upload was read as ISO-8859-1, one char per byte, so encoding it back that way
            // restores the picture's exact bytes.
            Files.write(picture.toPath(), parts.getOrDefault("file", "").getBytes(StandardCharsets.ISO_8859_1));
            ProcessBuilder run = new ProcessBuilder("tesseract", picture.getPath(), "stdout", "-l", language, "tsv");
            run.environment().put("OMP_THREAD_LIMIT", "1"); // one thread: quick on small CI machines too
            Process process = run.start();
            String tsv = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            String errors = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                answer.put("OCRExitCode", 99);
                answer.put("IsErroredOnProcessing", true);
                answer.put("ErrorMessage", List.of(errors.trim()));
            } else {
                answer.put("ParsedResults", List.of(parse(tsv, overlay)));
                answer.put("OCRExitCode", 1);
                answer.put("IsErroredOnProcessing", false);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            picture.delete();
        }
        sendJson(exchange, 200, new Gson().toJson(answer));
    }

    /** TSV columns: level, page, block, paragraph, line, word, left, top, width, height, conf, text. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> parse(String tsv, boolean overlay) {
        Map<String, Map<String, Object>> lines = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] cols = row.split("\t", -1);
            if (cols.length < 12 || !cols[0].equals("5") || cols[11].trim().isEmpty()) {
                continue;
            }
            // Words are grouped by block, paragraph and line number. For example, "Hello" and
            // "world" both at 1.1.1 become the LineText "Hello world", which adds "Hello
            // world\r\n" to ParsedText.
            Map<String, Object> line = lines.computeIfAbsent(cols[2] + "." + cols[3] + "." + cols[4], k -> new LinkedHashMap<>());
            line.merge("LineText", cols[11].trim(), (a, b) -> a + " " + b);
            Map<String, Object> word = new LinkedHashMap<>();
            word.put("WordText", cols[11].trim());
            word.put("Left", Integer.parseInt(cols[6]));
            word.put("Top", Integer.parseInt(cols[7]));
            word.put("Width", Integer.parseInt(cols[8]));
            word.put("Height", Integer.parseInt(cols[9]));
            ((List<Object>) line.computeIfAbsent("Words", k -> new ArrayList<>())).add(word);
        }
        StringBuilder text = new StringBuilder();
        for (Map<String, Object> line : lines.values()) {
            text.append(line.get("LineText")).append("\r\n");
        }
        Map<String, Object> textOverlay = new LinkedHashMap<>();
        textOverlay.put("Lines", overlay ? new ArrayList<>(lines.values()) : List.of());
        textOverlay.put("HasOverlay", overlay);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("TextOverlay", textOverlay);
        result.put("FileParseExitCode", 1);
        result.put("ParsedText", text.toString());
        return result;
    }

    /** The parts of a multipart/form-data body, each as ISO-8859-1 text (one char per byte). */
    private static Map<String, String> parts(HttpExchange exchange) throws IOException {
        Map<String, String> parts = new LinkedHashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find()) {
            return parts;
        }
        String body = new String(body(exchange), StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (start >= 0 && name.find() && name.start() < start) {
                // This cuts off the blank line ending the headers and the "\r\n" before the next
                // boundary; the preamble and the closing "--" have no name and are skipped.
                parts.put(name.group(1), part.substring(start + 4, part.length() - 2));
            }
        }
        return parts;
    }
}
