// Stand-in: the traineddata download TessDataDownloader reaches through "tessdata_url"
// (github.com/tesseract-ocr/tessdata/raw/4.00/). GET /<code>.traineddata answers with that file from
// the tessdata folders of Debian's tesseract-ocr packages (/usr/share/tesseract-ocr/*/tessdata), with
// its Content-Length as the real one sends; 404 when no installed package has it.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Only the last segment of the request path is used, so any base path works, and the first version
 * folder that holds the file is the one served.
 */
public class TessdataServer extends LocalServer {
    @Override
    protected void respond(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        File[] versions = new File("/usr/share/tesseract-ocr").listFiles();
        for (File version : versions == null ? new File[0] : versions) {
            File file = new File(version, "tessdata/" + name);
            if (name.endsWith(".traineddata") && file.isFile()) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                return;
            }
        }
        send(exchange, 404, "text/plain", ("Not Found: " + name).getBytes(StandardCharsets.UTF_8));
    }
}
