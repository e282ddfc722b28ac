// Stand-in for the app's sync, content, forms, push and branch servers: one plain HTTP server for
// every host in stubs/hosts, serving the handbook and account kept in a data folder (stubs/handbook:
// account.properties, pages.txt, branches.json, files/), read afresh on every request.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class HandbookServer {
	public static final String PUSH = "/PushService.svc/AddDeviceToPushNotify", POLL = "/InfoAppservice.asmx/GetServerPooling";
	static final String[] COLS = {"PageName", "IsHomePage", "ContentSetName", "ContentSetId", "OrderNo", "IsStaticForm"};
	public final File data, files, log; // log: every form, push and poll received, a line each
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();
	private volatile long changed; // last change pages.txt cannot show (a removed page, markChanged)

	public static HandbookServer start(int port, File dataDir) throws IOException {
		return new HandbookServer(port, dataDir);
	}

	public static void main(String[] args) throws IOException {
		HandbookServer s = start(80, new File(args.length > 0 ? args[0] : "stubs/handbook"));
		System.out.println("Handbook stand-in on port 80, data " + s.data + ", received log " + s.log);
	}

	private HandbookServer(int port, File dataDir) throws IOException {
		data = dataDir.getAbsoluteFile();
		files = new File(data, "files");
		log = File.createTempFile("handbook-received", ".txt");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** Decoded fields of every request received on path (a form post, push or poll), oldest first. */
	public synchronized List<Map<String, String>> received(String path) {
		return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
	}

	/** The last push setting ("on"/"off") a device sent, or null. */
	public String push(String mobileId) {
		String s = null;
		for (Map<String, String> m : received(PUSH)) if (mobileId.equals(m.get("MobileID"))) s = m.get("S");
		return s;
	}

	/** The poll answers 98 to any sync time before this. */
	public void markChanged() {
		changed = System.currentTimeMillis();
	}

	/** Gives the page a new ModifiedDate (now). */
	public synchronized void touchPage(String name) throws IOException {
		List<String> out = new ArrayList<>();
		for (String l : lines()) {
			String[] r = l.split("\\|", -1);
			if (r[0].equals(name) && r.length > 6) {
				r[6] = now();
				l = String.join("|", r);
			}
			out.add(l);
		}
		Files.write(new File(data, "pages.txt").toPath(), out);
	}

	/** Adds a plain page (not home, no content set) modified now. */
	public synchronized void addPage(String name, String html) throws IOException {
		Files.write(new File(files, name).toPath(), html.getBytes(StandardCharsets.UTF_8));
		List<String> out = lines();
		out.add(name + "|false||0|0|false|" + now() + "|");
		Files.write(new File(data, "pages.txt").toPath(), out);
	}

	public synchronized void removePage(String name) throws IOException {
		List<String> out = lines();
		out.removeIf(l -> l.startsWith(name + "|"));
		Files.write(new File(data, "pages.txt").toPath(), out);
		new File(files, name).delete();
		markChanged();
	}

	/** Sets a value in account.properties (e.g. cssdate, password). */
	public synchronized void setAccount(String key, String value) throws IOException {
		Properties a = account();
		a.setProperty(key, value);
		try (Writer w = new FileWriter(new File(data, "account.properties"))) {
			a.store(w, "Sample account served by the stand-in server");
		}
	}

	private void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath(), type = "text/plain; charset=utf-8", body;
			Map<String, String> q = fields(x.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
			Properties a = account();
			String guid = a.getProperty("guid"), base = "/" + a.getProperty("p2") + "/" + guid + "/";
			switch (path) {
			case "/ERSOnlineSync.aspx":
				body = login(q, a);
				break;
			case "/FeedbackForm.aspx": case "/StaticForm.aspx": case "/StaticCamdenCrawl.aspx":
				String ct = x.getRequestHeaders().getFirst("Content-Type");
				Matcher cs = Pattern.compile("charset=([\\w-]+)").matcher(ct == null ? "" : ct);
				q.putAll(fields(new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1),
						cs.find() ? Charset.forName(cs.group(1)) : StandardCharsets.ISO_8859_1));
				record(path, q);
				body = "OK";
				break;
			case PUSH:
				record(path, q);
				String s = q.get("S");
				body = "{\"Status\": \"" + ("on".equals(s) ? "Enabled" : "off".equals(s) ? "Disabled" : "Invalid") + "\"}";
				type = "application/json";
				break;
			case "/MapService.svc/GetBranchMapInfo": case "/BranchService.svc/GetBranchMapInfo":
				send(x, 200, "application/json", Files.readAllBytes(new File(data, "branches.json").toPath()));
				return;
			case POLL:
				record(path, q);
				body = !guid.equals(q.get("guid")) ? "30" : lastChange() > time(q.get("datetime")) ? "98" : "99";
				break;
			default:
				byte[] b = path.startsWith(base) ? content(path.substring(base.length()), a) : null;
				if (b == null) send(x, 404, type, "Not found".getBytes());
				else send(x, 200, path.endsWith(".zip") ? "application/zip" : path.contains("/XML/") ? "text/xml"
						: Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(path), "application/octet-stream"), b);
				return;
			}
			send(x, 200, type, body.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(x, 500, "text/plain", String.valueOf(e).getBytes());
		}
	}

	// 30 unknown site, 45 unknown user, 71 wrong password, else 98 + GUID + OK~ + the content base parts
	private String login(Map<String, String> q, Properties a) throws Exception {
		if (!sha1(a.getProperty("site").toLowerCase().trim().replace(" ", "%20")).equalsIgnoreCase(q.get("ul"))) return "30";
		if (!sha1(a.getProperty("user").toLowerCase().trim().replace(" ", "")).equalsIgnoreCase(q.get("un"))) return "45";
		if (!sha1(a.getProperty("password").trim()).equalsIgnoreCase(q.get("ps"))) return "71";
		String parts = String.join("~", a.getProperty("p0"), a.getProperty("p1"), a.getProperty("p2"), "XML", "Page.xml",
				"PageImages.xml", "PageDocuments.xml", a.getProperty("appid"), a.getProperty("cssdate"));
		return "98" + a.getProperty("guid") + "OK~" + URLEncoder.encode(parts, "UTF-8");
	}

	// Below the content base: XML/<feed>, Pages/Css.zip, Pages/<GUID>_Files.zip, Pages/<file>
	private synchronized byte[] content(String rest, Properties a) throws IOException {
		String pages = "http://" + a.getProperty("p0") + "." + a.getProperty("p1") + "/" + a.getProperty("p2") + "/"
				+ a.getProperty("guid") + "/Pages/";
		List<String[]> rows = new ArrayList<>();
		Set<String> docs = new HashSet<>();
		for (String l : lines()) {
			if (l.trim().isEmpty() || l.startsWith("#")) continue;
			String[] r = Arrays.copyOf(l.split("\\|", -1), 8);
			rows.add(r);
			if (r[7] != null) for (String d : r[7].split(",")) if (!d.trim().isEmpty()) docs.add(d.trim());
		}
		StringBuilder p = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Pages>\n"),
				im = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<NewDataSet>\n"),
				dc = new StringBuilder(im);
		for (String[] r : rows) {
			File f = new File(files, r[0]);
			String html = f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
			p.append("<Page>").append(tag("PageFullPath", pages + r[0]));
			for (int i = 0; i < COLS.length; i++) p.append(tag(COLS[i], r[i]));
			p.append(tag("PageContent", html.replaceAll("(?is)<(head|script|style)\\b.*?</\\1>", " ").replaceAll("<[^>]*>", " ")
					.replaceAll("&\\w+;", " ").replaceAll("\\s+", " ").trim())).append(tag("ModifiedDate", r[6])).append("</Page>\n");
			Matcher m = Pattern.compile("src\\s*=\\s*[\"']([^\"'/:]+)[\"']").matcher(html);
			while (m.find()) if (new File(files, m.group(1)).isFile())
				im.append("<Table>").append(tag("PageImageName", m.group(1))).append(tag("PageImageURL", pages + m.group(1)))
						.append(tag("PageName", r[0])).append("</Table>\n");
			if (r[7] != null) for (String d : r[7].split(",")) if (!d.trim().isEmpty())
				dc.append("<Table>").append(tag("DocumentName", d.trim())).append(tag("DocumentURL", pages + d.trim()))
						.append(tag("PageName", r[0])).append("</Table>\n");
		}
		String pageXml = p.append("</Pages>\n").toString(), docXml = dc.append("</NewDataSet>\n").toString();
		switch (rest) {
		case "XML/Page.xml": return pageXml.getBytes(StandardCharsets.UTF_8);
		case "XML/PageImages.xml": return im.append("</NewDataSet>\n").toString().getBytes(StandardCharsets.UTF_8);
		case "XML/PageDocuments.xml": return docXml.getBytes(StandardCharsets.UTF_8);
		}
		String[] names = files.list();
		Arrays.sort(names);
		if (rest.equals("Pages/Css.zip") || rest.equals("Pages/" + a.getProperty("guid") + "_Files.zip")) {
			boolean css = rest.endsWith("Css.zip");
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			try (ZipOutputStream z = new ZipOutputStream(bo)) {
				for (String n : names) if (css ? n.endsWith(".css") : !docs.contains(n)) entry(z, n, Files.readAllBytes(new File(files, n).toPath()));
				if (!css) {
					entry(z, "Page.xml", pageXml.getBytes(StandardCharsets.UTF_8));
					entry(z, "PageDocuments.xml", docXml.getBytes(StandardCharsets.UTF_8));
				}
			}
			return bo.toByteArray();
		}
		String n = rest.startsWith("Pages/") ? rest.substring(6) : "";
		return Arrays.asList(names).contains(n) ? Files.readAllBytes(new File(files, n).toPath()) : null;
	}

	private static void entry(ZipOutputStream z, String name, byte[] b) throws IOException {
		z.putNextEntry(new ZipEntry(name));
		z.write(b);
		z.closeEntry();
	}

	private static String tag(String t, String v) {
		return "<" + t + ">" + (v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")) + "</" + t + ">";
	}

	private synchronized long lastChange() throws IOException {
		long t = changed;
		for (String l : lines()) {
			String[] r = l.split("\\|", -1);
			if (!l.startsWith("#") && r.length > 6) t = Math.max(t, time(r[6]));
		}
		return t;
	}

	private synchronized void record(String path, Map<String, String> m) throws IOException {
		received.computeIfAbsent(path, k -> new ArrayList<>()).add(m);
		Files.write(log.toPath(), Collections.singletonList(path + " " + m), StandardCharsets.UTF_8, java.nio.file.StandardOpenOption.APPEND);
	}

	private List<String> lines() throws IOException {
		return new ArrayList<>(Files.readAllLines(new File(data, "pages.txt").toPath(), StandardCharsets.UTF_8));
	}

	private Properties account() throws IOException {
		Properties a = new Properties();
		try (Reader r = new InputStreamReader(new FileInputStream(new File(data, "account.properties")), StandardCharsets.UTF_8)) {
			a.load(r);
		}
		return a;
	}

	private static Map<String, String> fields(String s, Charset cs) {
		Map<String, String> m = new LinkedHashMap<>();
		if (s != null) for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), cs), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), cs));
		}
		return m;
	}

	private static String sha1(String s) throws Exception {
		StringBuilder b = new StringBuilder();
		for (byte c : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.ISO_8859_1))) b.append(String.format("%02x", c));
		return b.toString();
	}

	private static SimpleDateFormat gmt(String f) {
		SimpleDateFormat d = new SimpleDateFormat(f);
		d.setTimeZone(TimeZone.getTimeZone("GMT"));
		return d;
	}

	private static String now() {
		return gmt("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}

	// GMT "yyyy-MM-dd HH:mm:ss.SSS" (or without .SSS) in ms; unreadable counts as long ago
	static long time(String s) {
		for (String f : new String[] {"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss"})
			try {
				return gmt(f).parse(s.trim()).getTime();
			} catch (Exception e) {
			}
		return 0;
	}

	private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(b);
		}
	}
}
