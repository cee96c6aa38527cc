/*
 * Times how long a banner stays visible and, once the visible time adds up to the configured
 * duration, delivers a copy of the end message to that message's handler. Visibility callbacks
 * from the view, its window and an enclosing rolling container all lead to one visible/invisible
 * handler. Becoming visible schedules the end message for the remaining time, and becoming
 * invisible adds the time shown so far and withdraws the pending message. setView must be called
 * before any callback, since the banner's parent is read on almost every path.
 */
package com.weldano.tad.sdk.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldano.tad.sdk.AdType;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.MessageType;
import com.weldano.tad.sdk.ResourceType;

public class BannerScheduler 
implements VisibilityAwareScheduler {
   
	/**
	 * Template for all notifications; its target handler receives every message this class sends,
	 * and its what value identifies pending copies to withdraw.
	 */
	private Message endMessage;
	/**
	 * Millisecond timestamp from System.nanoTime taken when an end message is scheduled; only
	 * differences from it are meaningful.
	 */
	private long startTime = 0;
	/**
	 * Visible milliseconds added up across earlier shown periods; only refreshTimer resets it to
	 * zero.
	 */
	private long elapsedTime = 0;
	/**
	 * True while a delayed end message is pending, so a repeated visible callback does not
	 * schedule a second one.
	 */
	private volatile boolean messageSent;
	/**
	 * Exposure length in milliseconds, because the remainder goes to sendMessageDelayed; with zero
	 * the end message is never scheduled, since elapsedTime < duration fails.
	 */
	private int duration;
	private boolean rolling;
	private View rollingView;
	View banner;
	
	/**
	 * Set by onDetachedFromWindow; the next scheduled end message then goes out at once instead of
	 * after the remaining time, and the flag clears.
	 */
	boolean detached = false;
	/**
	 * Set by pause only while the banner is hidden; the next visible handling sends a Draw message
	 * instead of scheduling the end message.
	 */
	boolean paused = false;

    
    public BannerScheduler(Message endMessage) {
    	this.endMessage = endMessage;
    	recordStartTime();
    }
    
    /**
     * isChild marks a banner inside a rolling container, whose visibility is acted on only when
     * that container is the banner's parent.
     */
    public BannerScheduler(Message endMessage, boolean isChild) {
    	this(endMessage);
    	this.rolling = isChild;
    }  
	
	@Override
	public void setDurationOfExposure(int duration) {
		this.duration = duration;
	}

	@Override
	public ResourceType resourceType() {
		return null;
	}

	@Override
	public AdType type() {
		return null;
	}
	
	@Override
	public void setView(View view) {
		this.banner = view;
	}
	
	/**
	 * Copies the template, keeps its target handler and sets obj to the banner's parent, so
	 * handleInvisible can later remove these messages by that object.
	 */
	private Message buildMessage(View checkedView, Message completedMessage) {
		Message m = Message.obtain(completedMessage);
		m.setTarget(completedMessage.getTarget());
         
        m.obj = checkedView.getParent();
        
        return m;
	}
	
	private void handleVisible() {
		Logger.debug("in BannerScheduler.onVisible() >> isRolling : " + rolling);

		// Inside a rolling container nothing happens unless the last reported rolling view is this
		// banner's parent.
		if (rolling && (rollingView != banner.getParent())) {
			return;
		}
		
		Logger.debug("in BannerScheduler.onVisible() >> mPaused : " + paused);
		
		// A pause made while hidden ends with a redraw request; the end timer is not scheduled on
		// this call and waits for a later visible event.
		if (paused) {
			Handler handler = endMessage.getTarget();
            Message drawMessage = handler.obtainMessage(MessageType.Draw.ordinal());
            handler.sendMessage(buildMessage(banner, drawMessage));
            paused = false;
		} else {
			Logger.debug("in BannerScheduler.onVisible() >> onEndMessage : "+ endMessage.toString());
			if (endMessage != null) {
				Handler msgHandler = endMessage.getTarget();
				Logger.debug("msgHandler=" + msgHandler);
				Logger.debug("isSentMessage=" + messageSent);
				if (msgHandler != null && !messageSent) {
					Logger.debug("mElapsedTime=" + elapsedTime);
					Logger.debug("duration=" + duration);
					// Only the remaining time is scheduled: with duration 5000 and elapsedTime
					// 2000 the end message is posted 3000 ms later.
					if (elapsedTime < duration) {
						messageSent = true;
                        
						Message sentMessage = buildMessage(banner, endMessage);
						
						// Restarting the clock here lets handleInvisible measure just this shown
						// period.
						recordStartTime();
						
						Logger.debug(sentMessage.what + "isonDetachedFromWindow:" + detached);
						
						// After a detach the remaining wait is skipped and the message is
						// delivered immediately.
						if (detached) {
                            sentMessage.sendToTarget();
                            detached = false;
                        } else {
                            msgHandler.sendMessageDelayed(sentMessage, duration - elapsedTime);
                        }
						
						Logger.debug("in BannerScheduler.onVisible() sent message : " + sentMessage.toString());
					}
				}
			}
		}
	}
	
	private void handleVisibilityChanged(boolean shown) {

		Logger.debug("in BannerScheduler.handleSendingMessageByVisibility() >> shown : " + shown);
		
		if (shown) {
			handleVisible();
		} else {
			handleInvisible();
		}
	}
	
	private void handleInvisible() {
		Logger.debug("in BannerScheduler.onInvisible() >> onEndMessage : " + endMessage.toString());
		Logger.debug("in BannerScheduler.onInvisible() >> isSentMessage : " + messageSent);

		if (endMessage != null) {
			Handler messageHandler = endMessage.getTarget();
			if (messageHandler != null && messageSent) {
				messageSent = false;

				// Adds this shown period: shown from startTime 1000 to now 3000 adds 2000 ms to
				// elapsedTime.
				elapsedTime += (System.nanoTime() / 1000000) - startTime;
				Logger.debug("in BannerScheduler.onInvisible() >> mElapsedTime : " + elapsedTime + ", duration : " + duration);

				// removeMessages compares obj by identity, so it finds the pending message only
				// while the banner keeps the parent recorded in buildMessage.
				if (elapsedTime < duration) {
					messageHandler.removeMessages(endMessage.what, banner.getParent());
					Logger.debug("@onInvisible()");
				}
			}
		}
	}
	
	private void recordStartTime() {
		startTime = System.nanoTime() / 1000000;
	}
	
	private void notifyBannerShow() {
		if (endMessage != null) {
			Handler messageHandler = endMessage.getTarget();
			if (messageHandler != null) {
				messageHandler.sendEmptyMessage(MessageType.BannerShow.ordinal());
            }
		}
	}
	
	private void notifyBannerNotShow() {
		if (endMessage != null) {
			Handler messageHandler = endMessage.getTarget();
			if (messageHandler != null) {
				messageHandler.sendEmptyMessage(MessageType.BannerNotShow.ordinal());
            }
		}
	}

	@Override
	public void onRollingViewVisibilityChanged(View view, int numberOfChildren) {
		Logger.debug("in onRollingViewVisibilityChanged(view : " + view + ", numberOfChildren : " + numberOfChildren + ")");

		// Recorded before the check, so later onVisibilityChanged calls compare against the same
		// view.
		rollingView = view;

		if (rollingView != null && rollingView == banner.getParent()) {
			handleVisibilityChanged(banner.isShown());
		}
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		Logger.debug("in onVisibilityChanged(changedView : " + changedView + ", visibility : " + visibility + ")");

		// Banners outside a rolling container react to every change, and banners inside one react
		// only when their parent is the current rolling view.
		if (!rolling || (rollingView != null && rollingView == banner.getParent())) {
			handleVisibilityChanged(banner.isShown());
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		Logger.debug("in onWindowFocusChanged(hasWindowFocus : " + hasWindowFocus + ")");
		
		// Focus changes first send BannerShow or BannerNotShow, then treat focus itself as
		// visibility without consulting banner.isShown().
		if (hasWindowFocus) {
			notifyBannerShow();
		} else {
			notifyBannerNotShow();
		}
		
		handleVisibilityChanged(hasWindowFocus);
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		Logger.debug("in onWindowVisibilityChanged(visibility : " + visibility + ")");
		// Counts as visible only when the window is VISIBLE and the banner itself is shown.
		handleVisibilityChanged(visibility == View.VISIBLE && banner.isShown());
	}

	@Override
	public void onDetachedFromWindow() {
		detached = true;
	}

	@Override
	public void pause() {
		Logger.debug("@BannerSchedulerBar.pause()");
		// A pause while the banner is on screen is ignored.
		if (!banner.isShown()) {
			paused = true;
		}
	}

	@Override
	public void refreshTimer() {
		Logger.debug("@Banner.refresh");
		Logger.debug("isSentMessage=" + messageSent);
		// Restarts the exposure from zero and clears the sent flag so handleVisible may schedule a
		// new end message; in a rolling container this runs only when the rolling view is the
		// banner itself.
		elapsedTime = 0;
		messageSent = false;
		if (!rolling || (rollingView == banner)) {
			handleVisible();
		}
	}

}
