package uk.co.jalmevik.b4a.liblame;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.intervigil.lame.Decoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

@BA.ShortName("liblameDecoder")
public class DecoderWrapper extends AbsObjectWrapper<Decoder>{

	/**
	 * This is static, so only one decode runs at a time across all instances. It is volatile
	 * because the worker thread clears it.
	 */
	private static volatile boolean mIsDecoding = false;
	private String mEventName;
	private static int mTaskId = 0;

	/**
	 * Begins the decoding process. The BA parameter is only used to raise an event when completed. 
	 */
	public void Decode(final BA pBA) {
		// If a decode is running or SetFiles has not succeeded, false is raised at once on the
		// calling thread.
		if (mIsDecoding || getObjectOrNull() == null) {
			pBA.raiseEvent(this, mEventName + "_decodecomplete", false);
		}
		else {
			mIsDecoding = true;
			final Decoder decoder = getObject();
			Runnable r = new Runnable() {
				@Override
				public void run() {
					boolean success = false;
					try {
						decoder.decode();
						success = true;
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Cleanup runs whether decode succeeded or threw. The wrapper is then
					// uninitialized, so SetFiles must succeed again before the next Decode.
					decoder.cleanup();
					setObject(null);
					// The flag is cleared before the event, so the completion handler can start
					// another decode.
					mIsDecoding = false;
					pBA.raiseEventFromDifferentThread(DecoderWrapper.this, null, mTaskId++, mEventName + "_decodecomplete", true, new Object[] {success});
				}
			};
			BA.submitRunnable(r, null, mTaskId++);
		}
	}

	/**
	 * Initialises the Decoder module
	 * @param EventName is used to generate events where required - currently _decodecomplete  
	 */
	public void Initialize(String EventName) {
		mEventName = EventName.toLowerCase(BA.cul);
		setObject(null);
	}

	/**
	 * Returns true if this object is initialized.
	 * @return boolean
	 */
	@Override
	public boolean IsInitialized() {
		return getObjectOrNull() != null;
	}

	/**
	 * Specifies the input file containing the encoded file and the output file which will hold the decoded file
	 * @param InputFilename
	 * @param OutputFilename
	 * @return true if the decoder was set up
	 */
	public boolean SetFiles(String InputFilename, 
			                String OutputFilename) {

		boolean success = false;

		// Refusing while busy keeps the running decoder from being cleaned up under the worker
		// thread.
		if (mIsDecoding) {
			return false;
		}
		try {
			if (getObjectOrNull() != null) {
				getObject().cleanup();
				setObject(null);
			}

			File input = new File(InputFilename);
			File output = new File(OutputFilename);

			Decoder d = new Decoder(input, output);
			d.initialize();
			success = true;
			// This is set only after initialize succeeds. On failure the object stays null and
			// IsInitialized returns false.
			setObject(d);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return success;
	}

}
