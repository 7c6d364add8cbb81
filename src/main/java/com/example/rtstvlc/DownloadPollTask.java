/*
 * Polls the bound download service every 200 ms, copies its queue state into the activity's status
 * list and asks refreshHandler to redraw. It runs while pollingEnabled is set and destroyed is
 * not. While service is null, it binds the service itself. The first queued row gets the numeric
 * progress, later rows get the waiting text, cancelled slots return to ready, and currentIndex is
 * marked as downloaded.
 */
package com.example.rtstvlc;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cyhy.hkk.R;

public class DownloadPollTask implements Runnable {
	final DlvideoActivity activity;

	public DownloadPollTask(DlvideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (this.activity.pollingEnabled && !this.activity.destroyed) {
			// 每0.2秒获取进度值并更新进度条
			try {
				Thread.sleep(200L);
				// With no service yet, a bind is requested and the round is skipped; the loop
				// tries again 200 ms later.
				if (this.activity.service == null) {
					Log.i("DlvideoActivity", "绑定失败了");
					Intent intent = new Intent();
					intent.setClass(this.activity, Downloadservice.class);
					this.activity.bindService(intent,
							this.activity.serviceConnection, Context.BIND_AUTO_CREATE);
					continue;
				}
				// 防止崩溃
				if ((this.activity.service != null)
						&& (Downloadservice.downloading == true)) {
					Log.i("DlvideoActivity", "获取数据");
					try {// 有可能正在下载的文件已经被队列取消了
						// Any exception inside this block, such as reading an empty queue, is
						// swallowed and the round ends without a redraw.
						int firstPosition = (Integer) this.activity.service.positions
								.get(0);
						this.activity.statusList.set(firstPosition,
								Integer.toString(this.activity.service.progress));// 位置不变时显示文本与进度
						for (int i = 1; i < this.activity.service.fileAddrs.size(); i++) {
							this.activity.statusList.set(
									(Integer) this.activity.service.positions.get(i),
									this.activity.getString(R.string.download_wait));// 修改正在等待的状态,位置不变时避免闪烁
						}
						// 将队列中取消项目的满文本修改为准备下载状态
						for (int i = 0; i < 3; i++) {
							// Each cancel slot is used once: its row returns to ready and the slot
							// goes back to -1, so the service can fill it again.
							if (this.activity.service.cancelledPositions[i] != -1) {
								this.activity.statusList
										.set(this.activity.service.cancelledPositions[i],
												this.activity
														.getString(R.string.download_pre));
								this.activity.service.cancelledPositions[i] = -1;
							}
						}

						// -1 means no file has finished yet.
						if (this.activity.service.currentIndex != -1) {
							this.activity.statusList.set(
									this.activity.service.currentIndex,
									this.activity.getString(R.string.download_ed));
							this.activity.downloadedIndexes
									.add(this.activity.service.currentIndex);
						}
						if (!this.activity.destroyed) {
							this.activity.refreshHandler.sendEmptyMessage(0);// 防止已经销毁时还有消息未进入事件队列崩溃
						}
					} catch (Exception e) {
					}

				} else {// 一个总文件列表下载完成,此时service不为空
					// With no download running, currentIndex is marked again each round; if it is
					// -1, the set throws and the round is skipped.
					try {
						// 重复显示防止被取消的闪回
						this.activity.statusList.set(this.activity.service.currentIndex,
								this.activity.getString(R.string.download_ed));
						this.activity.downloadedIndexes
								.add(this.activity.service.currentIndex);
						if (!this.activity.destroyed) {
							this.activity.refreshHandler.sendEmptyMessage(0);// 防止已经销毁时还有消息未进入事件队列崩溃
						}
					} catch (Exception e) {
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
