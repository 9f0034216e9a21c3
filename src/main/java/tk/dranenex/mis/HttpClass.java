package tk.dranenex.mis;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpClass
{
	private String                  method = "";        // 요청방식 ~~~
	private String                  url = "";           // 요청할 URL
	private List<NameValuePair>     params = null;      // 요청할 파라메타와 그 값의 모음 객체
	private BufferedReader          in = null;          // 서버로 부터 받은 응답을 저장할 객체
	

	public HttpClass()
	{
		params = new ArrayList<NameValuePair>();
	}

	
	/** 요청 URL과 요청방식(GET 또는 POST)을 적는 메소드 **/
	public HttpClass(String site, String req)
	{
		url = site;
		method = req.toUpperCase();
		params = new ArrayList<NameValuePair>();
	}


	/** 요청할 URL을 적는 메소드 **/
	public void setUrl(String site)
	{
		url = site;
	}
	/** 요청할 URL을 반환하는 메소드 **/
	public String getUrl()
	{
		return url;
	}


	/** 요청방식(GET 또는 POST)을 적는 메소드 **/
	public void setMethod(String req)
	{
		method = req.toUpperCase();
	}
	/** 요청방식(GET 또는 POST)을 반환하는 메소드 **/
	public String getMethod()
	{
		return method;
	}


	
	
	/** 요청할 파라메타와 그 값의 모음을 추가하는 메소드 **/
	public void addParams(List<NameValuePair> paramsList)
	{
		params = paramsList;
	}


	/** 요청할 파라메타와 그 값의 모음을 추가하는 OverLoading메소드 **/
	public void addParams(String key, String value)
    {
        params.add(new BasicNameValuePair(key, value));
    }

	/** 요청할 파라메타와 그 값의 모음을 추가하는 OverLoading메소드 **/
	public void addParams(String key[], String value[])
	{
		int            size = key.length;

		if(size == value.length)
		{
			for(int i=0 ; i<size ; i++)
			{
				addParams(key[i], value[i]);
			}
		}
	}


	/** 요청할 파라메타와 그 값의 모음 중 key값을 바꾸는 메소드 **/
	public void changeParamsKey(String key, String paramkey)
	{
		int                len = params.size();
		NameValuePair      paramsClass = null;

		for(int i=0 ; i<len ; i++)
		{
			paramsClass = params.get(i);

			if(paramsClass.getValue().equals(paramkey))
			{
				params.set(i, new BasicNameValuePair(key, paramkey));
			}
		}
	}
	

	/** 요청할 파라메타와 그 값의 모음 중 value값을 바꾸는 메소드 **/
	public void changeParamsValue(String paramkey, String value)
	{
		int                len = params.size();
		NameValuePair      paramsClass = null;

		for(int i=0 ; i<len ; i++)
		{
			paramsClass = params.get(i);

			if(paramsClass.getName().equals(paramkey))
			{
				params.set(i, new BasicNameValuePair(paramkey, value));
			}
		}
	}


	/** 요청할 파라메타와 그 값의 모음 중 해당 index의 요소를 삭제하는 메소드 **/
	public void removeParams(int index)
	{	
		params.remove(index);
	}
	

	/** 요청할 파라메타와 그 값의 모음 중 해당 요소를 삭제하는 메소드 **/
	public void removeParams(String key, String value)
	{
		for(int i=0 ; i<params.size() ; i++)
		{
			NameValuePair      paramsClass = params.get(i);

			if(paramsClass.getName().equals(key) && paramsClass.getValue().equals(value))
			{
				params.remove(i);
				i--;
			}
		}
	}
	

	/** 요청할 파라메타와 그 값의 모음 중 해당 요소를 삭제하는 메소드 **/
	public void removeAllParams()
	{
		params.clear();
	}
	
	
	
	
	/** Site에 요청을 보내는 메소드 **/
	public void send()
	{
		try
		{
			final HttpResponse     response;
	        final int              len = params.size();
			final HttpClient       client = new DefaultHttpClient();
			
			// 받아온 값들을 URL Encoup 해주기 위해 사용된 String
			String                 buf = url;
			
        	// GET방식 Code
        	if(method.equals("GET"))
            {
            	buf += "?";
        	
                NameValuePair      paramsClass = null;
                
            	// 현재 params에 저장된 값들을 이용해 String에 형식에 맞게 연결해줍니다.
                for(int i=0 ; i<len ; i++)
                {
                	paramsClass = params.get(i);
                	buf += paramsClass.getName() + "=" + URLEncoder.encode(paramsClass.getValue(), "EUC-KR");
                
                	if(i != len-1)
                	{
                		buf += "&";
                	}
                }
                
                // HttpGet을 생성해줍니다.
                final HttpGet      reqGet = new HttpGet();
                
                // HttpGet에 연결할 URI를 연결해줍니다.
                reqGet.setURI(new URI(buf));
                // 연결된 site에 GET 방식요청을 합니다.
                response = client.execute(reqGet);
            }
            // POST 방식 Code
            else if(method.equals("POST"))
            {	
                // HttpClass에 저장된 파라매터들을 이용해 좀더 쉽게 전달해주는 Class.
                final UrlEncodedFormEntity      entity;

                // HttpPost를 생성해 줍니다.
                final HttpPost                  reqPost = new HttpPost(url);
                
                // setEntity는 문자 인코딩을 담당. (문자를 public final static이나 String형태로 저장하지 않고 바로 param에서 읽어서 저장해준다.)
                entity = new UrlEncodedFormEntity(params, "EUC-KR");

                // 연결된 HttpPost에 매개변수(문자 또는 데이터)를 전달해 줍니다. 
                reqPost.setEntity(entity);
                // 연결된 site에 POST 방식요청을 합니다.
                response = client.execute(reqPost);
            }
            else     // 요청방식이 GET 또는 POST가 아닐 경우 Error meesage를 띄웁니다.
            {
            	setErrorMessage("HttpClass (Class) send (Method) Error : 요청 방식이 GET 또는 POST가 아닙니다.");
                
                return;
            }
            
            // BufferedReader 객체를 생성해 줍니다.
            in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "EUC-KR"));
		}
		catch(Exception e)
        {
			setErrorMessage("HttpClass (Class) send (Method) Error : " + e.toString());
        }
	}
	
	
	/** 서버스로 부터 받은 응답을 String형으로 바꿔주는 메소드 **/
	public String getResponseAsString()
	{
		try
		{
			StringBuffer		sb = new StringBuffer("");
			String              line = "";
			
			if(in == null)
			{
				setErrorMessage("HttpClass (Class) getResponseAsString (Method) Error : BufferedReader가 NULL 입니다.");
			}
			
			while((line = in.readLine()) != null)
			{
				sb.append(line);
			}
			
			in.close();
			
			return sb.toString();
		}
		catch(Exception e)
        {
        	return "HttpClass (Class) getResponseAsString (Method) Error : " + e.toString();
        }
		finally
		{
			try
			{
				if(in != null)
				{
					in.close();
				}
			}
			catch(Exception e)
	        {
	        	return "HttpClass (Class) getResponseAsString (Method) Error : " + e.toString();
	        }
		}
	}
	
	
	/** 서버스로 부터 받은 응답을 Stream형으로 넘겨주는 메소드 **/
	public BufferedReader getResponseAsStream()
	{
		return in;
	}
	
	
	/** 에러가 났을때 처리해주는 공통 메소드 **/
	public void setErrorMessage(String message)
	{
		InputStream         inStream = null;
		
		in = null;
		inStream = new ByteArrayInputStream(message.getBytes());
		in = new BufferedReader(new InputStreamReader(inStream));
	}
}
