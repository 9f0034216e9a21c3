/*
 * Runs RetrieveClass against a local JDK HttpServer that replies with whatever the static answer
 * field holds, encoded as EUC-KR, and stores the raw request body in received. table() and list()
 * set answer, send the request and then parse the reply as a grid or as a flat list. Each test
 * checks a parse result or an error shape, and for forms the exact bytes that were sent.
 */
package tk.dranenex.mis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** RetrieveClass's answer formats and error shapes, against a server that answers what it is told. */
public class RetrieveClassTest {

	private static HttpServer server;
	private static String answer;
	private static String received;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 takes any free port; the real port is read back from getAddress for each URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// Read as ISO-8859-1 so each byte maps to one char and the percent-encoded form stays
			// exactly as sent.
			received = new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1");
			byte[] out = answer.getBytes("EUC-KR");
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private String[][] table(String text) {
		answer = text;
		RetrieveClass r = new RetrieveClass();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cust", "가나"));
		r.sendRequest(params, url, "POST");
		return r.getDataAsArray(params, url, "POST", "@!", "#@!");
	}

	private String[] list(String text) {
		answer = text;
		RetrieveClass r = new RetrieveClass();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		r.sendRequest(url, "POST");
		return r.getDataAsOneArray(url, "POST", "#@!");
	}

	@Test
	public void tablesParseRowsOfCellsAndSendEucKrForms() {
		// After the leading 2@!2@! come rows of two cells, split by @! between cells and #@! after
		// each row; the extra x in the first row and the text after the last row are dropped. The
		// form value is sent as EUC-KR, two bytes for each syllable.
		assertArrayEquals(new String[][] { { "가", "1" }, { "나", "2" } }, table("2@!2@!가@!1@!x@!#@!나@!2@!#@!after"));
		assertEquals("cust=%B0%A1%B3%AA", received);
	}

	@Test
	public void tableErrorShapes() {
		assertArrayEquals(new String[][] { { "error", "해당 자료가 존재하지 않습니다." } }, table("nodata@!"));
		assertArrayEquals(new String[][] { { "error", "서버 점검 중입니다." } }, table("서버 점검 중입니다."));
		// The header asks for one row of three cells but only two follow, so parsing fails and the
		// error text names the class and the method.
		String[][] broken = table("1@!3@!a@!b@!#@!");
		assertEquals("error", broken[0][0]);
		assertTrue(broken[0][1].startsWith("RetrieveClass (Class) getDataAsArray (Method) Error : "));
	}

	@Test
	public void oneArrayListsAndTheirErrors() {
		// Leading count 3, then the items split on #@!, with an empty item kept as an empty
		// string.
		assertArrayEquals(new String[] { "a", "", "c" }, list("3#@!a#@!#@!c#@!"));
		assertArrayEquals(new String[] { "error", "해당 자료가 존재하지 않습니다." }, list("nodata#@!"));
		String[] broken = list("x#@!");
		assertEquals("error", broken[0]);
		assertTrue(broken[1].startsWith("RetrieveClass (Class) getDataAsOneArray (Method) Error : "));
	}
}
