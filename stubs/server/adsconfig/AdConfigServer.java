// Stand-in for the ad-settings server, which can't be had here: answers
// GET /adsjson.php?package=P with the file stubs/adsjson/P.json, and 404 for a package without one.
package adsconfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class AdConfigServer {
    private final MockWebServer server = new MockWebServer();

    public AdConfigServer(final File folder) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                String packageName = url == null ? null : url.queryParameter("package");
                File file = new File(folder, packageName + ".json");
                if (!"GET".equals(request.getMethod()) || !"/adsjson.php".equals(url.encodedPath())
                        || packageName == null || !file.isFile()) {
                    return new MockResponse().setResponseCode(404);
                }
                try {
                    return new MockResponse().setHeader("Content-Type", "application/json")
                            .setBody(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
    }

    /** Starts the server on this machine and returns the base that the app appends its package name to. */
    public String start() throws IOException {
        server.start();
        return server.url("/adsjson.php?package=").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }
}
