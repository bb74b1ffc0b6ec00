/*
 * Shows a modal alert with an optional title and message, a row or stack of buttons, and an
 * optional timeout. The constructor stores the content and hooks the shared fade animations:
 * fade-in toggles isEntering, and the end of fade-out posts dismiss(). show() fills the views,
 * starts the timeout and builds the buttons, tagging each with its command map or a plain dismiss
 * marker. onClick() and the timer run commands through SGCommandHandler and then call
 * provokeDismiss(), which fades out, or dismisses at once when already exiting or when the
 * activity is finishing.
 */
package com.telbero.android.lib.view.custom.layer;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerInterface;
import com.telbero.android.lib.controller.ae.DisplayUtils;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.model.AlertButton;
import com.telbero.android.lib.model.commands.SGCommand;
import com.telbero.android.lib.util.ScreenUtil;
import com.telbero.android.lib.view.SGActivityAbstract;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Representation of system alerts
 *
 */
public final class AlertLayer extends BaseLayer implements OnClickListener {

	private CountDownTimer countDownTimer;

	private TextView headerText;
	private TextView messageText;
	private ViewGroup buttonWrapper;
	/**
	 * Sizes are fixed in pixels when the alert is created. With a 1080 px screen and a margin of
	 * 210 px, halfWidth is 540 - 210 = 330 and fullWidth is 1080 - 420 = 660. Two half-width
	 * buttons thus take the same width as one full-width button.
	 */
	private int margin = DisplayUtils.scaleByDensity(70, ScreenUtil.getScreenDensityDpi());
	private int halfWidth = ScreenUtil.getScreenWidth() / 2 - margin;
	private int fullWidth = ScreenUtil.getScreenWidth() - margin * 2;
	private int spacing = DisplayUtils.scaleByDensity(10, ScreenUtil.getScreenDensityDpi());

	private String title, message;
	private String buttonLabel = null;

	/**
	 * Secondary buttons. Their count, together with whether primaryButtonModel is set, decides the
	 * layout in show().
	 */
	private List<AlertButton> buttonModels;
	private AlertButton primaryButtonModel;
	private int timeoutSeconds;
	/**
	 * The command ({c, p}) run when the timeout expires, independent of any button.
	 */
	Map<String, Object> commandCollection;

	/**
	 * Standard constructor for a alert popup. Takes several arguments and shows a native popup with
	 * title and multiple options. Options will be splitted into normal buttons and a primary button
	 * Optionally a timer can be set on a alert. If so, the timeout determines the dismissing behave
	 * of the alert.
	 * 
	 * @param activity
	 * @param title
	 * @param message
	 * @param buttonModels
	 * @param primaryButton
	 * @param timeoutSeconds
	 * @param cmdCollection
	 */
	public AlertLayer(SGActivityAbstract activity, final String title, final String message,
	    final LinkedList<AlertButton> buttonModels, final AlertButton primaryButton,
	    final int timeoutSeconds, final Map<String, Object> cmdCollection) {
		// The view lookups and listeners below need the inflated sg_layer_alert view and both
		// loaded fade animations.
		super(activity, AppResources.layout.sg_layer_alert);

		// import all needed content:
		this.title = title;
		this.message = message;
		this.buttonModels = buttonModels;
		this.primaryButtonModel = primaryButton;

		this.timeoutSeconds = timeoutSeconds;
		this.commandCollection = cmdCollection;

		// get relevant child views from layer layout
		headerText = (TextView) layerView.findViewById(AppResources.id.tvAlertHeader);
		messageText = (TextView) layerView.findViewById(AppResources.id.tvAlertMessage);
		buttonWrapper = (ViewGroup) layerView.findViewById(AppResources.id.llAlertBtnWrapper);

		// set animation listeners
		fadeInAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isEntering = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// do nothing
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isEntering = false;
			}
		});

		fadeOutAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isExiting = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// do nothing
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// dismiss() runs as a later message on the animating thread's looper rather than
				// inside the animation callback itself.
				Handler h = new Handler();
				h.post(new Runnable() {

					@Override
					public void run() {
						dismiss();
						isExiting = false;
					}
				});

			}
		});

	}

	/**
	 * Creates a new button with the given mendatory params. the layout is optimized for use inside
	 * a linear layout with orientation="vertical".
	 * 
	 * @param parentView
	 * @param buttonModel
	 * @param layoutWidth
	 * @param layoutHeight
	 */
	private void addButton(final ViewGroup parentView, final AlertButton buttonModel,
	    final int layoutWidth, final int layoutHeight) {

		if (parentView != null) {
			if (buttonModel != null) {
				String label = buttonModel.label;
				Map<String, Object> command = buttonModel.commands;

				// The sg_layer_button layout's root must be a Button.
				Button b = (Button) View.inflate(activity, AppResources.layout.sg_layer_button, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutWidth,
				    layoutHeight);
				b.setLayoutParams(params);
				// Margins are set on the params object already attached to the button, so they
				// still apply at layout. Half the spacing on each side gives side-by-side buttons
				// a full spacing between them.
				params.setMargins((spacing / 2), spacing, (spacing / 2), spacing);
				params.gravity = Gravity.CENTER;

				b.setText(label);
				b.setOnClickListener(this);

				// The tag is what onClick() acts on: a command map runs those commands, and the
				// integer 5 only dismisses.
				if (command != null) {
					b.setTag(command);
				} else {
					// tag 5 marks a button which only dismisses the layer
					b.setTag(Integer.valueOf(5));
				}

				parentView.addView(b);
			}
		}
	}

	@Override
	public final void show() {
		super.show();

		// super.show() has already attached the view. A layer that is still entering, or whose
		// activity is finishing, is therefore taken down through provokeDismiss() instead of being
		// filled.
		if (isEntering || activity.isFinishing()) {
			provokeDismiss();
			return;
		}

		// set content and visibility
		if (title == null || title.trim().length() <= 0) {
			headerText.setVisibility(View.GONE);
		} else {
			headerText.setText(title);
			headerText.setVisibility(View.VISIBLE);
		}

		if (message == null || message.trim().length() <= 0) {
			messageText.setVisibility(View.GONE);
		} else {
			messageText.setText(message);
			messageText.setVisibility(View.VISIBLE);
		}

		if (buttonLabel != null) {
			addButton(buttonWrapper, new AlertButton(buttonLabel), fullWidth, LayoutParams.WRAP_CONTENT);
		}

		// set timer
		if (timeoutSeconds > 0) {
			final int timeoutMillis = timeoutSeconds * 1000;

			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}

			// The tick interval is one millisecond longer than the whole countdown, so only
			// onFinish() is delivered. For example, 3 seconds gives 3000 ms with an interval of
			// 3001 ms. A timer left from an earlier show() is cancelled first, so only one can
			// fire.
			countDownTimer = new CountDownTimer(timeoutMillis, timeoutMillis + 1) {

				@Override
				public void onTick(long l) {
					// nothing to do for every tick
				}

				@Override
				public void onFinish() {
					if (activity == null || activity.isFinishing()) {
						return;
					}

					// On timeout the alert's own command runs, and then the alert fades
					// out as if a button had been pressed.
					if (commandCollection != null) {
						SGCommandHandlerInterface commandHandler = SGCommandHandler.getInstance();
						if (commandHandler != null) {
							commandHandler.performCommand(new SGCommand(commandCollection), null);
						}
					}
					Logger.verbose(logTag, "timer finished");
					provokeDismiss();
				}
			};
			countDownTimer.start();
		}

		// add buttons:
		// one button with a primary button, or two buttons without one, are placed side by side
		// with half width; all other buttons are stacked one by another with full width
		int size = 0;
		if (buttonModels != null) {
			size = buttonModels.size();
		}

		// attach a new linearLayout for the horizontal buttons
		LinearLayout horizontalButtonWrapper = new LinearLayout(activity);
		horizontalButtonWrapper.setOrientation(LinearLayout.HORIZONTAL);
		horizontalButtonWrapper.setGravity(Gravity.CENTER);
		buttonWrapper.addView(horizontalButtonWrapper);

		// first add the primary button (if hasPrimary)
		if (hasPrimaryButton()) {
			if (size == 1) {
				addButton(horizontalButtonWrapper, primaryButtonModel, halfWidth,
				    LayoutParams.MATCH_PARENT);
			} else {
				addButton(buttonWrapper, primaryButtonModel, fullWidth, LayoutParams.WRAP_CONTENT);
			}
		}

		// then add the remaining buttons (if there are any)
		if (buttonModels != null && buttonModels.size() > 0) {

			// Worked cases: no primary and 2 buttons puts both in the row. A primary and 3 buttons
			// stacks all four at full width, primary first. No primary and 1 button stacks that
			// button at full width.
			for (int i = 0; i < size; i++) {
				if (i == 0 && size == 1 && hasPrimaryButton()) {
					addButton(horizontalButtonWrapper, buttonModels.get(i), halfWidth,
					    LayoutParams.MATCH_PARENT);
				} else if (size == 2 && !hasPrimaryButton()) {
					// 2 buttons are placed side by side with half width
					addButton(horizontalButtonWrapper, buttonModels.get(i), halfWidth,
					    LayoutParams.MATCH_PARENT);
				} else {
					// all others are stacked with full width
					addButton(buttonWrapper, buttonModels.get(i), fullWidth, LayoutParams.WRAP_CONTENT);
				}
			}
		}

		// finally fade in the alert layer
		layerView.startAnimation(fadeInAnimation);
	}

	/**
	 * Whether a primary button is set.
	 */
	private boolean hasPrimaryButton() {
		if (primaryButtonModel != null) {
			return true;
		}
		return false;
	}

	@Override
	public final void dismiss() {
		// super.dismiss() removes the view and notifies the listener, and cancelling the timer
		// keeps it from running commands afterwards. With the cleared fields, a later show() would
		// build no primary or secondary buttons, and its timeout would run no commands.
		super.dismiss();

		if (countDownTimer != null) {
			Logger.verbose(logTag, "cancel timer");
			countDownTimer.cancel();
			countDownTimer = null;
		}
		buttonModels = null;
		commandCollection = null;
		primaryButtonModel = null;
	}

	@Override
	public final void provokeDismiss() {
		super.provokeDismiss();

		// A second call while the fade-out runs, or any call while the activity is finishing,
		// dismisses at once. Otherwise the fade-out's end listener calls dismiss().
		if (isExiting || activity.isFinishing()) {
			dismiss();
		} else {
			layerView.startAnimation(fadeOutAnimation);
		}

	}

	// -------------------------------------------------------------------------------------
	// The following methods are related only to the content of the (currently
	// shown) alert layer
	// -------------------------------------------------------------------------------------

	@Override
	public final void onClick(View v) {
		v.getId();

		if (v == null) {
			return;
		}

		// The tag set in addButton() decides the action; any other tag type or integer value does
		// nothing.
		Object cmds = v.getTag();
		if (cmds == null) {
			return;
		}

		if (cmds instanceof Map<?, ?>) {
			// perform the given command
			@SuppressWarnings("unchecked")
			Map<String, Object> cmdCollection = (Map<String, Object>) cmds;
			// The command runs before the fade-out starts.
			SGCommandHandler.getInstance().performCommand(new SGCommand(cmdCollection), null);
			provokeDismiss();

		}

		if (cmds instanceof Integer) {
			int cmd = (Integer) cmds;

			if (cmd == 5) {
				// perform dismiss
				provokeDismiss();
			}
		}
	}

	@Override
	public final boolean isModal() {
		return true;
	}
}
