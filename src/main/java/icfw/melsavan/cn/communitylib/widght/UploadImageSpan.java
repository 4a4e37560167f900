/*
 * An image span that keeps the bitmap it shows and can upload it as a base64 JPEG through
 * LmkjHttpUtil, recording the outcome in remoteUrl. remoteUrl holds "0" until an upload reports
 * back. It becomes the server URL when the JSON reply has result code "100", and "-1" on failure,
 * on an HTML page or on any other reply. The value is written only from the HTTP callback, so
 * getRemoteUrl shows the upload result only after that callback has run.
 */
package icfw.melsavan.cn.communitylib.widght;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.domain.request.FileUploadRequest;
import cn.melsavan.icfw.domain.response.FileUploadResponse;

import utils.LogUtils;

public class UploadImageSpan extends ImageSpan
{

	public UploadImageSpan(Context context, Bitmap bitmap)
	{
		super(context, bitmap);
		// The bitmap is kept in its own field because uploadPic has to encode it again.
		mBitmap = bitmap;
	}

	/** 上传图片到远程服务器后返回的url */
	private String remoteUrl = "0";

	private String id = "";

	/** 待上传的图片 */
	private Bitmap mBitmap;

	public String getRemoteUrl()
	{
		return remoteUrl;
	}

	public void setRemoteUrl(String remoteUrl)
	{
		this.remoteUrl = remoteUrl;
	}

	public void uploadPic()
	{
		FileUploadRequest fileUploadRequest = new FileUploadRequest();
		fileUploadRequest.setType("1");
		fileUploadRequest.setExtension(".jpg");

		try
		{
			// If encoding throws, the error is only printed and the request is still posted
			// without its data set.
			fileUploadRequest.setData(Constant.bitmapToBase64(mBitmap));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		LmkjHttpUtil.post(fileUploadRequest, 10 * 1000,
		new LmkjHttpCallBack()
		{

			@Override
			public void onPreStart()
			{
				super.onPreStart();
			}

			@Override
			// 执行失败
			public void onFailure(int errorNo, String strMsg)
			{
				super.onFailure(errorNo, strMsg);
				remoteUrl = "-1";
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
			}

			@Override
			// 执行成功，返回服务器端执行结果
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				LogUtils.d("uploadPic", "content=" + content);

				// A reply holding an HTML doctype is taken as an error page and is never passed to
				// the JSON parser.
				if (content.contains("<!DOCTYPE html"))
				{
					remoteUrl = "-1";
				}
				else
				{
					FileUploadResponse response = Constant.getGson().fromJson(content, FileUploadResponse.class);
					// A null parse result or a missing result code counts as a failed upload.
					if (response != null && response.getResultCode() != null)
					{
						// A result code other than "100" sets remoteUrl to "-1".
						if ("100".equals(response.getResultCode()))
						{
							remoteUrl = response.getUrl();
						}
						else
						{
							remoteUrl = "-1";
						}
					}
					else
					{
						remoteUrl = "-1";
					}
				}
			}
		});
	}
}
