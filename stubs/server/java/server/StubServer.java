/*
 * Stand-in for the company's MIS server, which can't be had: a small HTTP server on
 * 127.0.0.1:8090 over an in-memory H2 database. The schema and seed data lie in schema.sql; each
 * endpoint is one SQL statement (a few where it writes) in endpoints/*.sql, under the R.string
 * name that the app posts to. Form fields come in EUC-KR and are bound as :name parameters (a
 * missing field is ""); answers go out in EUC-KR in the format RetrieveClass or the caller
 * parses.
 */
package server;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer
{
	public static final int PORT = 8090;
	private static final String[] FILES = { "mis.sql", "picks.sql", "pe-orders.sql", "pe-shipping.sql", "pe-bill.sql", "pe-system.sql", "pct.sql", "pct-bill.sql", "cust.sql", "board.sql" };
	private static final Pattern PARAM = Pattern.compile("(?<![:\\w]):([A-Za-z_]\\w*)");

	/** One endpoint: its statements, the answer's format and the format's argument. */
	private static class Endpoint
	{
		List<String> sql = new ArrayList<String>();
		String format = "table";
		String arg = "";
	}

	private static HttpServer http;
	public static Connection db;
	private static final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();

	public static void main(String[] args) throws Exception
	{
		start();
		System.out.println("stand-in server on http://127.0.0.1:" + PORT + "/ with " + endpoints.size() + " endpoints");
	}

	/** Starts the server once; later calls do nothing while it runs. */
	public static synchronized void start() throws Exception
	{
		if(http != null)
		{
			return;
		}
		if(db == null)
		{
			db = DriverManager.getConnection("jdbc:h2:mem:mis;MODE=LEGACY;DB_CLOSE_DELAY=-1", "sa", "");
			try(Statement st = db.createStatement())
			{
				for(String sql : statements(read("schema.sql")))
				{
					st.execute(sql);
				}
			}
			for(String file : FILES)
			{
				load(read("endpoints/" + file));
			}
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/", StubServer::handle);
		http.start();
	}

	/** Stops answering (the data stays), as when the company's server is down. */
	public static synchronized void stop()
	{
		if(http != null)
		{
			http.stop(0);
			http = null;
		}
	}

	private static String read(String name) throws Exception
	{
		try(InputStream in = StubServer.class.getResourceAsStream("/" + name))
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	// Statements end with ';' at the end of a line.
	private static List<String> statements(String text)
	{
		List<String> list = new ArrayList<String>();
		for(String s : text.split(";\\s*(\\r?\\n|$)"))
		{
			if(!s.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty())
			{
				list.add(s);
			}
		}
		return list;
	}

	// An endpoint starts at a line "-- endpoint: name [format [argument]]".
	private static void load(String text)
	{
		for(String block : text.split("(?m)^-- endpoint: "))
		{
			if(block.trim().isEmpty() || block.startsWith("--"))
			{
				continue;
			}
			String[] head = block.substring(0, block.indexOf('\n')).trim().split(" ", 3);
			Endpoint e = new Endpoint();
			if(head.length > 1)
			{
				e.format = head[1];
			}
			if(head.length > 2)
			{
				e.arg = head[2];
			}
			e.sql = statements(block.substring(block.indexOf('\n') + 1));
			endpoints.put(head[0], e);
		}
	}

	private static Map<String, String> form(HttpExchange ex) throws Exception
	{
		Map<String, String> fields = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for(String pair : ((query == null ? "" : query) + "&" + body).split("&"))
		{
			if(pair.isEmpty())
			{
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "EUC-KR");
			fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "EUC-KR"));
		}
		return fields;
	}

	private static void handle(HttpExchange ex)
	{
		byte[] out;
		try
		{
			Endpoint e = endpoints.get(ex.getRequestURI().getPath().substring(1));
			if(e == null)
			{
				out = "없는 주소입니다.".getBytes("EUC-KR");
			}
			else
			{
				out = answer(e, form(ex));
			}
		}
		catch(Exception err)
		{
			String message = "server error : " + err.getMessage();
			out = message.replace("@!", " ").getBytes(Charset.forName("EUC-KR"));
		}
		try
		{
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=EUC-KR");
			ex.getResponseHeaders().set("Connection", "close");
			ex.sendResponseHeaders(200, out.length);
			try(OutputStream os = ex.getResponseBody())
			{
				os.write(out);
			}
		}
		catch(Exception ignored)
		{
		}
		ex.close();
	}

	private static byte[] answer(Endpoint e, Map<String, String> fields) throws Exception
	{
		List<String[]> rows = new ArrayList<String[]>();
		byte[] file = null;
		synchronized(db)
		{
			for(String sql : e.sql)
			{
				List<String> names = new ArrayList<String>();
				Matcher m = PARAM.matcher(sql);
				while(m.find())
				{
					names.add(m.group(1));
				}
				try(PreparedStatement ps = db.prepareStatement(m.replaceAll("?")))
				{
					for(int i = 0; i < names.size(); i++)
					{
						String v = fields.get(names.get(i));
						ps.setString(i + 1, v == null ? "" : v);
					}
					if(ps.execute())
					{
						rows.clear();
						try(ResultSet rs = ps.getResultSet())
						{
							int cols = rs.getMetaData().getColumnCount();
							while(rs.next())
							{
								if(e.format.equals("file"))
								{
									file = rs.getBytes(1);
								}
								String[] row = new String[cols];
								for(int c = 0; c < cols; c++)
								{
									String v = e.format.equals("file") ? "" : rs.getString(c + 1);
									row[c] = v == null ? "" : v;
								}
								rows.add(row);
							}
						}
					}
				}
			}
		}
		if(e.format.equals("file"))
		{
			return file == null ? new byte[0] : file;
		}
		return format(e, rows).getBytes("EUC-KR");
	}

	private static String format(Endpoint e, List<String[]> rows)
	{
		StringBuilder sb = new StringBuilder();
		switch(e.format)
		{
		case "scalar":
			// the first cell alone: a count, a save answer, a version
			return rows.isEmpty() ? "" : rows.get(0)[0];
		case "login":
			// rows "label@!value#@!", or the message when nothing matches
			if(rows.isEmpty())
			{
				return e.arg;
			}
			for(String[] row : rows)
			{
				sb.append(row[0]).append("@!").append(row[1]).append("#@!");
			}
			return sb.toString();
		case "list":
			// "count<sep>" and every cell followed by <sep>
			if(rows.isEmpty())
			{
				return "nodata" + e.arg;
			}
			int count = 0;
			for(String[] row : rows)
			{
				for(String cell : row)
				{
					sb.append(cell).append(e.arg);
					count++;
				}
			}
			return count + e.arg + sb;
		default:
			// "rows@!cols@!", each cell followed by "@!", each row by "#@!"
			if(rows.isEmpty())
			{
				return "nodata@!";
			}
			sb.append(rows.size()).append("@!").append(rows.get(0).length).append("@!");
			for(String[] row : rows)
			{
				for(String cell : row)
				{
					sb.append(cell).append("@!");
				}
				sb.append("#@!");
			}
			return sb.toString();
		}
	}
}
