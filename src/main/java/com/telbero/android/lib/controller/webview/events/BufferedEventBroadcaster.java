package com.telbero.android.lib.controller.webview.events;

import com.telbero.android.lib.controller.ad.ChangeListener;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.model.KeyedArray;

import java.util.AbstractCollection;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Buffers events while the splashscreen is visible.
 * Buffered events are broadcast once the splashscreen is hidden.
 */
public class BufferedEventBroadcaster implements ChangeListener, EventListener
{

	/** log tag */
	private static final String tag = BufferedEventBroadcaster.class.getSimpleName();

	private final EventBroadcaster			broadcaster;
	private       boolean                 splashHidden = false;
	private final AbstractCollection<KeyedArray>  bufferedEvents = new ArrayList<KeyedArray>();

	public BufferedEventBroadcaster(EventBroadcaster broadcaster) {
		this.broadcaster = broadcaster;
	}

	/**
	 * Called if the splashscreen becomes visible.
	 */
	@Override
	public final void onChanged()
	{
		this.splashHidden = false;
	}



	/**
	 * Called if the splashscreen is hidden.
	 */
	@Override
	public final void onReset()
	{
		Logger.info(tag, "Splashscreen is hidden.");

		this.splashHidden = true;
		Logger.info(tag, "Executing buffered events...");

		// Execute all buffered events.
		for (KeyedArray event : this.bufferedEvents)
		{
			this.broadcaster.broadcast(event.key, event.values);
		}

		// Clear all buffered events
		this.bufferedEvents.clear();

		Logger.info(tag, "All buffered events executed. Event buffer cleared.");
	}

	/**
	 * If the splashscreen is hidden, the event is broadcasting directly.
	 * Events will be buffered if the splashscreen is visible.
	 * @param event             event name
	 * @param values            event values
	 */
	@Override
	public final void onEvent(String event, final JSONArray values)
	{
		// Splashscreen is hidden -> normal execution
		if (this.splashHidden)
		{
			this.broadcaster.broadcast(event, values);
		}
		// Splashscreen is currently visible, therefore the event gets buffered.
		else
		{
			Logger.verbose(tag, "Not allowed to broadcast. Buffering event: " + event, true);

			KeyedArray evt = new KeyedArray(event, values);
			this.bufferedEvents.add(evt);
		}
	}
}
