/*
 * Downloads one URL into a local file using two threads, each fetching half of it with an HTTP
 * Range request. startDownload starts PreallocateThread. That thread reads the content length and
 * sizes the file, and only then creates and starts both RangeThread parts. The parts write at
 * their own offsets, post progress after every 30 buffer writes and count themselves done in the
 * synchronized onPartFinished. Progress, completion and errors go to the optional Handler and, as
 * new DownloadProgressResult events, to EventBus. An error in either thread sets the shared
 * stopped flag, which ends the other part's read loop.
 */
package com.customer.enjoybeauty.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.customer.enjoybeauty.response.DownloadProgressResult;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载任务，将文件分成两段分别下载
 */
public class DownloadTask {

	/**
	 * 进度回调
	 */
	public static final int MSG_PROGRESS = 1;
	/**
	 * 下载错误回调
	 */
	public static final int MSG_ERROR = 2;
	
	/**
	 * Filled in by PreallocateThread. Its length, 2, is the count that onPartFinished waits for
	 * before reporting completion.
	 */
	private RangeThread[] parts = new RangeThread[2];
	/**
	 * Changed only inside the synchronized onPartFinished, so two parts finishing at the same
	 * moment still bring it to 2.
	 */
	private int finishedParts = 0;
	private String url;
	private String filePath;
	private long totalLength;
	/**
	 * Volatile so that a part thread sees a stop set by the other thread.
	 */
	private volatile boolean stopped = false;	//出错后停止下载标志
	private Handler handler;
	private DownloadProgressResult eventTarget;
	
	public DownloadTask(String url, String filePath) {
		this.url = url;
		this.filePath = filePath;
	}
	
	public DownloadTask(Handler handler, String url, String filePath) {
		this(url, filePath);
		this.handler = handler;
	}
	
	public DownloadTask(DownloadProgressResult progressResult, String url,
			String filePath) {
		this(url, filePath);
		this.eventTarget = progressResult;
	}

	/**
	 * 处理下载进度
	 */
	private void postProgress() {
		// 通知进度
		int percent = (int) (100 * getDownloaded() / totalLength);
		
		// Percent is built from both parts' byte counts; for example, 600000 of 1000000 bytes
		// gives 100 * 600000 / 1000000 = 60. Multiplying before dividing keeps the long division
		// from rounding down to 0.
		if (handler != null) {
			Message m = handler.obtainMessage();
			m.what = MSG_PROGRESS;
			m.arg1 = percent;
			m.sendToTarget();
		}
		// Each post is a copy of eventTarget, so what one part thread posts is not overwritten by
		// the other.
		if (eventTarget != null) {
			DownloadProgressResult event = new DownloadProgressResult(true, eventTarget.message, percent, eventTarget.text);
			event.flagged = eventTarget.flagged;
			EventBus.getDefault().post(event);
		}
	}

	/**
	 * 文件下载片段：获取数据，写入文件
	 */
	private class RangeThread extends Thread {
		/**
		 * With rangeEnd, this gives the byte offsets of this part. rangeEnd equal to totalLength
		 * marks the last part, which asks for an open-ended range.
		 */
		private long rangeStart;
		private long rangeEnd;
		/**
		 * Bytes this part has written so far; getDownloaded adds these up for progress.
		 */
		private long downloaded;

		public RangeThread(long rangeStart, long rangeEnd) {
			this.rangeStart = rangeStart;
			this.rangeEnd = rangeEnd;
		}
		
		public long getDownloaded() {
			return downloaded;
		}
		
		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			InputStream is = null;
			try {
				URL url = new URL(DownloadTask.this.url);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(30 * 1000);
				conn.setRequestMethod("GET");
				// 下载部分数据
				if (rangeEnd == totalLength) {
					conn.setRequestProperty("Range", "bytes="+rangeStart+"-");
				} else {
					// HTTP ranges include both ends. With totalLength 1000, the first part asks
					// for bytes=0-500 and the second for bytes=500-, so byte 500 is requested by
					// both and written to the same offset.
					conn.setRequestProperty("Range", "bytes="+rangeStart+"-"+rangeEnd);
				}
				// A server that ignores Range answers 200 with the whole file, which the part at 0
				// writes; the other part then has nothing to write.
				if (rangeStart > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					onPartFinished();
					return;
				}
				
				// Each part opens its own handle, so the two seeks don't interfere. Seeking to
				// rangeStart puts the bytes at their final place in the preallocated file.
				raf = new RandomAccessFile(filePath, "rwd");
				raf.seek(rangeStart);
				is = conn.getInputStream();
				byte[] buffer = new byte[4096];
				int len = 0;
				int count = 0;
				while ((len = is.read(buffer)) != -1) {
					// Checked after each read returns, so a stop takes effect only once the
					// current blocking read ends.
					if (stopped) {// 停止下载
						break;
					}
					raf.write(buffer, 0, len);
					downloaded += len;
					Log.d("zq", "len " + downloaded);

					count++;
					// 30 * 4096 = 120K
					if (count == 30) {
						count = 0;
						postProgress();
					}
				}
				
				// Also reached when the loop broke on stopped, so a stopped part still counts as
				// finished.
				onPartFinished();
			} catch (Exception e) {
				e.printStackTrace();
				// A failure here also stops the other part, through the stopped flag that
				// notifyError sets.
				notifyError(e);
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (raf != null) {
						raf.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 处理分段下载完成，回调
	 */
	private synchronized void onPartFinished() {
		// Being synchronized keeps the increment and the comparison together when both parts
		// finish at once.
		finishedParts++;
		if (finishedParts == parts.length) {
			// 通知完成
			int percent = (int) (100 * getDownloaded() / totalLength);
			// Completion uses the same MSG_PROGRESS code as progress. Only this message carries
			// the file path, under save_file_key in its data Bundle.
			if (handler != null) {
				Message m = handler.obtainMessage();
				m.what = MSG_PROGRESS;
				m.arg1 = percent;
				Bundle data = new Bundle();
				data.putString("save_file_key", filePath);
				m.setData(data);
				m.sendToTarget();
			}

			if (eventTarget != null) {
				DownloadProgressResult event = new DownloadProgressResult(true, eventTarget.message, percent, eventTarget.text);
				event.flagged = eventTarget.flagged;
				EventBus.getDefault().post(event);
			}
		}
	}
	
	/**
	 * 
	 * @return 已经下载字节数
	 */
	public long getDownloaded() {
		// Adds up the per-part counters. Both entries exist only after PreallocateThread has
		// created the parts.
		long total = 0;
		for (int i = 0; i < parts.length; i++) {
			total += parts[i].getDownloaded();
		}
		return total;
	}
	
	/**
	 * 
	 * @return 总字节数
	 */
	public long getTotal() {
		return totalLength;
	}
	
	public void startDownload() {
		// 第一步：请求文件，获取总长度
		new PreallocateThread().start();
	}
	
	/**
	 * 分配文件容量，并开始分段下载
	 */
	private class PreallocateThread extends Thread {
		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			try {
				URL http = new URL(url);
				conn = (HttpURLConnection) http.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setReadTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				
				// getContentLength returns the Content-Length header as an int, or -1 when the
				// header is absent. This first request is used only to read it.
				totalLength = conn.getContentLength();
				File file = new File(filePath);
				File parentFile = file.getParentFile();
				// 文件目录不存在就新建
				if (!parentFile.exists())
					parentFile.mkdirs();
				// 文件不存在就新建
				if (!file.exists())
					file.createNewFile();
				
				raf = new RandomAccessFile(file, "rwd");
				// Setting the full length up front lets both parts seek to their offsets and write
				// in any order.
				raf.setLength(totalLength);
				
				// 第二步：计算出每一段的位置，并开始下载
				long start = 0;
				// Integer halving: totalLength 1001 gives end 500, so the first part covers 0 to
				// 500 and the second runs from 500 to the end.
				long end = totalLength / 2;
				parts[0] = new RangeThread(start, end);
				parts[1] = new RangeThread(end, totalLength);
				
				// Both array entries are set before either thread starts, so a part's progress
				// call can add up both counters.
				parts[0].start();
				parts[1].start();
			} catch (Exception e) {
				e.printStackTrace();
				notifyError(e);
			} finally {
				try {
					if (raf != null) {
						raf.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 通知错误
	 * @param e 捕获到的异常
	 */
	private void notifyError(Exception e) {
		if (handler != null) {
			// It is posted once for each thread that fails.
			handler.obtainMessage(MSG_ERROR).sendToTarget();
		}

		if (eventTarget != null) {
			DownloadProgressResult event = new DownloadProgressResult(false, e.getMessage(), eventTarget.score, eventTarget.text);
			event.flagged = eventTarget.flagged;
			EventBus.getDefault().post(event);
		}
		// Makes the other part leave its read loop at its next check.
		stopped = true;
	}

}
