package tk.dranenex.mis;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownLoad extends AsyncTask<String, String, String>
{
	private ProgressDialog    downloadProgressDialog; // 다운로드 상황을 알려주는 다이얼로그.
	private Context           context = null;         // Activity의 Context를 저장할 객체.
	private InputStream       inputStream = null;     // 파일을 읽어 들일 객체.
	private FileOutputStream  fileOutputStream = null;// 파일을 쓸 객체.
	private String            downSite = "";          // 다운로드할 File의 URL.
	private File              file = null;            // 다운로드 File상태를 체크할 객체.
	private String            fileName = "";          // 다운로드할 파일명 (WebServer에 올라가있는 파일명).
	private String            fileEnd = "";           // 다운로드할 파일 확장자.
	MyToast                   myToast = null;         // TOAST를 디자인해주는 Class.


	public FileDownLoad(Context con, String site, String name, String end)
	{
		//다운로드 해주는 클래스의 Constructor (UI 표시를 위해 Activity에서 호출할때 매개변수로 Context(Activity), WebServer site, WebServer에 저장된 파일명, 파일 확장자를 가져옵니다.
		context = con;
		downSite = site;
		fileName = name;
		fileEnd = end;

		myToast = new MyToast(context);
	}

	@Override
	protected void onPreExecute()
	{
		// ProgressDailog 를 보여줍니다.
		downloadProgressDialog = new ProgressDialog(context);
		downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadProgressDialog.setTitle("다운로드");
		downloadProgressDialog.setMessage("파일을 다운 받고 있습니다.");
		downloadProgressDialog.setCancelable(false);
		downloadProgressDialog.setProgress(0);
		downloadProgressDialog.setButton("취소", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				cancel(true);
			}
		});
		downloadProgressDialog.show();
	}

	@Override
	protected String doInBackground(String... params)
	{
		try
		{
			URL                url = new URL(downSite);
			URLConnection      conn = url.openConnection();
			int                filesize = 0;
			int                read = 0;
			long               total = 0;
			byte[]             buffer = null;
			String             sdCardStorage = Environment.getExternalStorageState();

			// Connect 후 InputStream을 만들어 줍니다.
			conn.connect();

			// 파일 사이즈를 가져와 줍니다.
			filesize = conn.getContentLength();

			// 파일을 읽어 들일 객체를 생성합니다.
			inputStream = conn.getInputStream();

			// SDCard가 Mount되어있는지 체크해서 처리해줍니다.
			if (sdCardStorage.equals(Environment.MEDIA_MOUNTED))
			{
				File               root = Environment.getExternalStorageDirectory();
				File               mkDir = new File(root.getAbsolutePath()+"/"+fileName);

				if (!mkDir.exists())
				{
					mkDir.mkdir();
				}

				FilenameFilter filterFile = new FilenameFilter()
				{
					@Override
					public boolean accept(File folder, String name)
					{
						return name.toLowerCase().endsWith("."+fileEnd) && name.startsWith(fileName);
					}
				};

				String             findFile[] = mkDir.list(filterFile);
				int                fileNum = findFile.length;

				if (fileNum > 0)
				{
					fileName = fileName+"-"+fileNum+"."+fileEnd;
				}
				else
				{
					fileName = fileName+"."+fileEnd;
				}

				file = new File(mkDir, fileName);
				fileOutputStream = new FileOutputStream(file);
			}
			else
			{
				myToast.setText("SD Card가 Mount 되어 있지 않습니다.");
				myToast.show();
				return null;
			}

			buffer = new byte[1024];

			// 파일 크기를 읽어서 해당 크기만큼 buffer에 집어 넣습니다.
			while (((read = inputStream.read(buffer)) != -1))
			{
				if (isCancelled())
				{
					break;
				}

				total += read;
				// 진행 상태를 보여 줍니다.
				if (filesize > 0)
				{
					publishProgress(""+(int)((total*100)/filesize));
				}
				// SD Card에 파일을 씁니다.
				fileOutputStream.write(buffer, 0, read);
				fileOutputStream.flush();
			}
		}
		catch (Exception e)
		{
			if (file != null)
			{
				file.delete();
				file = null;
			}
			myToast.setText(e.toString());
			myToast.show();
		}
		finally
		{
			// 사용된 스트림들이 모두 닫혀 있는지 확인 합니다.
			try
			{
				if (inputStream != null)
				{
					inputStream.close();
				}
				if (fileOutputStream != null)
				{
					fileOutputStream.close();
				}
			}
			catch (Exception e)
			{
				myToast.setText(e.toString());
				myToast.show();
			}
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(String... progress)
	{
		downloadProgressDialog.setProgress(Integer.parseInt(progress[0]));
	}

	@Override
	protected void onPostExecute(String unused)
	{
		// 다운로드가 끝났을 때 동작하는 코드입니다.
		downloadProgressDialog.dismiss();
		if ((file != null) && file.exists())
		{
			myToast.setText(file.getAbsolutePath()+"에 다운로드 했습니다.");
			myToast.show();
			handler.sendEmptyMessage(0);
		}
		else
		{
			myToast.setText("파일을 다운로드 하지 못했습니다.");
			myToast.show();
		}
	}

	@Override
	protected void onCancelled()
	{
		// 사용자가 취소하였을 경우에 동작하는 코드.
		downloadProgressDialog.dismiss();
		myToast.setText("다운로드 작업을 취소 했습니다.");
		myToast.show();
		try
		{
			if (inputStream != null)
			{
				inputStream.close();
			}
			if (fileOutputStream != null)
			{
				fileOutputStream.close();
			}
			if (file.exists())
			{
				file.delete();
			}
		}
		catch (Exception e)
		{
			myToast.setText(e.toString());
			myToast.show();
		}
	}
	
	// 다운로드 완료 후 다운로드한 File을 실행시켜 주는 Handler
	private Handler    handler = new Handler()
	{
						@Override
						public void handleMessage(Message msg)
						{	
							if(msg.what == 0)
							{
								Uri             uri = Uri.fromFile(file);
								Intent          intent = new Intent(Intent.ACTION_VIEW);
								
								intent.setDataAndType(uri,"application/vnd.android.package-archive");
								((Activity)context).startActivity(intent);
								((Activity)context).finish();
							}	
						}
	};
}
