/*
 * Connects the sequence screen's eight views to its controller: each is looked up as a required
 * view, stored, and given a debounced click listener that calls one controller method. Song title
 * and artist share the song handler, and a tap on the overlay image is reported as a screen tap.
 * unbind detaches all listeners once and clears every reference.
 */
package com.evradex.sequence;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evradex.R;

public final class SequenceViewController_ViewBinding implements Unbinder {
	/**
	 * Serves as the bound-state flag: non-null from construction until unbind finishes.
	 */
	private SequenceViewController target;

	private View backButton;

	private View overImage;

	private View gear;

	private View skipSong;

	private View songArtist;

	private View songTitle;

	private View nextButton;

	private View sendFeedbackButton;

	@UiThread
	public SequenceViewController_ViewBinding(final SequenceViewController target, View source) {
		this.target = target;

		View view;
		// Construction throws if the layout lacks any of these ids, with the quoted method text in
		// the message, so this binding requires all eight views.
		view = Utils.findRequiredView(source, R.id.back_button, "method 'backClicked'");
		backButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.backClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.over_image, "method 'onScreenTap'");
		overImage = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onScreenTap();
			}
		});
		view = Utils.findRequiredView(source, R.id.gear, "method 'gearClicked'");
		gear = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.gearClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.skip_song, "method 'skipSongClicked'");
		skipSong = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.skipSongClicked();
			}
		});
		// Artist and title both go to onSongClicked, so the controller cannot tell which of the
		// two was tapped.
		view = Utils.findRequiredView(source, R.id.song_artist, "method 'onSongClicked'");
		songArtist = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSongClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.song_title, "method 'onSongClicked'");
		songTitle = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSongClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.next_button, "method 'nextClicked'");
		nextButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.nextClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.send_feedback_button, "method 'sendFeedbackClicked'");
		sendFeedbackButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.sendFeedbackClicked();
			}
		});
	}

	@Override
	public void unbind() {
		// Checked first so a second call throws instead of dereferencing views already set to
		// null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Each listener is removed before its field is nulled; the anonymous listeners capture
		// target, so leaving them set would keep the controller reachable from the views.
		backButton.setOnClickListener(null);
		backButton = null;
		overImage.setOnClickListener(null);
		overImage = null;
		gear.setOnClickListener(null);
		gear = null;
		skipSong.setOnClickListener(null);
		skipSong = null;
		songArtist.setOnClickListener(null);
		songArtist = null;
		songTitle.setOnClickListener(null);
		songTitle = null;
		nextButton.setOnClickListener(null);
		nextButton = null;
		sendFeedbackButton.setOnClickListener(null);
		sendFeedbackButton = null;

		target = null;
	}
}
