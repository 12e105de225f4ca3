package uk.co.jalmevik.b4a.liblame;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.intervigil.lame.Encoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

@BA.ShortName("liblameEncoder")
@BA.Version(1.01f)
@BA.Author("Jordan Example")
public class EncoderWrapper extends AbsObjectWrapper<Encoder>{

	/**
	 * Values passed to setPreset. SetFiles always starts with LAME_PRESET_DEFAULT.
	 */
	public static final int LAME_PRESET_DEFAULT  = 0;
	public static final int LAME_PRESET_MEDIUM   = 1;
	public static final int LAME_PRESET_STANDARD = 2;
	public static final int LAME_PRESET_EXTREME  = 3;

	/**
	 * This is static, so only one encode runs at a time across all instances. It is volatile
	 * because the worker thread clears it.
	 */
	private static volatile boolean mIsEncoding = false;
	private String mEventName;
	private static int mTaskId = 0;

	/**
	 * Begins the encoding process. The BA parameter is only used to raise an event when completed. 
	 */
	public void Encode(final BA pBA) {
		// If an encode is running or SetFiles has not succeeded, false is raised at once on the
		// calling thread.
		if (mIsEncoding || getObjectOrNull() == null) {
			pBA.raiseEvent(this, mEventName + "_encodecomplete", false);
		}
		else {
			mIsEncoding = true;
			final Encoder encoder = getObject();
			Runnable r = new Runnable() {
				@Override
				public void run() {
					boolean success = false;
					try {
						encoder.encode();
						success = true;
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Cleanup runs whether encode succeeded or threw. The wrapper is then
					// uninitialized, so SetFiles must succeed again before the next Encode.
					encoder.cleanup();
					setObject(null);
					// The flag is cleared before the event, so the completion handler can start
					// another encode.
					mIsEncoding = false;
					pBA.raiseEventFromDifferentThread(EncoderWrapper.this, null, mTaskId++, mEventName + "_encodecomplete", true, new Object[] {success});
				}
			};
			BA.submitRunnable(r, null, mTaskId++);
		}
	}

	/**
	 * Initialises the Encoder module
	 * @param EventName is used to generate events where required - currently _encodecomplete  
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
	 * Specifies the input file containing the raw PCM and the output file which will hold the encoded MP3 file
	 * @param InputFilename
	 * @param OutputFilename
	 * @return true if the encoder was set up
	 */
	public boolean SetFiles(String InputFilename, 
			                String OutputFilename) {

		boolean success = false;

		// Refusing while busy keeps the running encoder from being cleaned up under the worker
		// thread.
		if (mIsEncoding) {
			return false;
		}
		try {
			if (getObjectOrNull() != null) {
				getObject().cleanup();
				setObject(null);
			}

			File input = new File(InputFilename);
			File output = new File(OutputFilename);

			Encoder e = new Encoder(input, output);
			e.initialize();
			// The preset is reset on every SetFiles, so SetQuality has to be called after SetFiles
			// to take effect.
			e.setPreset(LAME_PRESET_DEFAULT);
			success = true;
			setObject(e);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * Set the encoding quality.
	 * @param Quality - EncoderWrapper.LAME_PRESET_DEFAULT, EncoderWrapper.LAME_PRESET_MEDIUM, EncoderWrapper.LAME_PRESET_STANDARD or EncoderWrapper.LAME_PRESET_EXTREME
	 */
	public void SetQuality(int Quality)
	{
		// This needs a successful SetFiles first, and it applies to the next Encode only.
		getObject().setPreset(Quality);
	}
}
