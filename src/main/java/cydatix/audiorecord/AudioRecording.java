package cydatix.audiorecord;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import anywheresoftware.b4a.BA;

@BA.Version(1.01f)
@BA.Author("Alex Sample")
@BA.ShortName("AudioRecord")
public class AudioRecording {
	private BA ba;
	private AudioRecord ar;
	private int buffSize;
	
	/*
	 * AUDIOSOURCE
	 */
	
	/**
	 * Default audio source
	 */
	public final int A_SRC_DEFAULT = MediaRecorder.AudioSource.DEFAULT;
	
	/**
	 * Microphone audio source
	 */
	public final int A_SRC_MIC = MediaRecorder.AudioSource.MIC;
	
	/**
	 * Audio source for a voice call uplink
	 */
	public final int A_SRC_VOICE_UPLINK = MediaRecorder.AudioSource.VOICE_UPLINK;
	
	/**
	 * Audio source for a voice call downlink
	 */
	public final int A_SRC_VOICE_DOWNLINK = MediaRecorder.AudioSource.VOICE_DOWNLINK;
	
	/**
	 * Audio source for a voice call
	 */
	public final int A_SRC_VOICE_CALL = MediaRecorder.AudioSource.VOICE_CALL;
	
	/**
	 * Microphone audio source tuned for video recording with the same orientation as the camera if available.
	 */
	public final int A_SRC_CAMCORDER = MediaRecorder.AudioSource.CAMCORDER;
	
	/**
	 * Microphone audio source tuned for voice recognition if available.
	 */
	public final int A_SRC_VOICE_RECOGNITION = MediaRecorder.AudioSource.VOICE_RECOGNITION;
	
	/**
	 * Microphone audio source tuned for voice communications such as VoIP. It may for example amongst other things modify in real time
	 * the output audio pitch and amplitude to reach uniform levels for all participants.
	 */
	public final int A_SRC_VOICE_COMMINICATION = MediaRecorder.AudioSource.VOICE_COMMUNICATION ;
	
	/*
	 * CHANNELCONFIGURATION
	 */
	
	/**
	 * Mono recording
	 */
	public final int CH_CONF_MONO = AudioFormat.CHANNEL_IN_MONO;
	
	/**
	 * Stereo recording
	 */
	public final int CH_CONF_STEREO = AudioFormat.CHANNEL_IN_STEREO;
	
	/*
	 * Error codes
	 */
	
	/**
	 * There was an error at some point indeterminate
	 */
	public final int ERROR = AudioRecord.ERROR;
	
	/**
	 * Error in parameters and/or buffer size
	 */
	public final int ERROR_BAD_VALUE = AudioRecord.ERROR_BAD_VALUE;
	
	/**
	 * Error in recording state
	 */
	public final int ERROR_INVALID_OPERATION = AudioRecord.ERROR_INVALID_OPERATION;
	
	/*
	 * Audio formats
	 */
	
	/**
	 * 16-bit PCM
	 */
	public final int AF_PCM_16 = AudioFormat.ENCODING_PCM_16BIT;
	
	/**
	 * 8-bit PCM
	 */
	public final int AF_PCM_8 = AudioFormat.ENCODING_PCM_8BIT;
	
	/*
	 * Recording state
	 */
	
	/**
	 * Recording initialised
	 */
	public final int STATE_INITIALIZED = AudioRecord.STATE_INITIALIZED;
	
	/**
	 * Recording not initialised, use GetState to check
	 */
	public final int STATE_UNINITIALIZED = AudioRecord.STATE_UNINITIALIZED;
	
	/*
	 * Lets the calling method know that what ever method has completed successfully
	 */
	public final int SUCCESS = AudioRecord.SUCCESS;
	
	/**
	 * Recording state is recording
	 */
	public final int RECORDSTATE_RECORDING = AudioRecord.RECORDSTATE_RECORDING;
	
	/**
	 * Recording state is stopped
	 */
	public final int RECORDSTATE_STOPPED = AudioRecord.RECORDSTATE_STOPPED;
		
	/**
	 * Replaces any earlier recorder, releasing its native resources first, so Initialize can be
	 * called again with new settings. bufferSizeInBytes should be at least GetMinBufferSize for
	 * the same rate, channel and format.
	 */
	public void Initialize(BA ba, int audioSource, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes) {
		if (ar != null) {
			ar.release();
		}
		ar = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
		// Both read methods use this as the array length in elements, not bytes. For ReadShort,
		// 4096 means 4096 shorts, so 8192 bytes.
		buffSize = bufferSizeInBytes;
		this.ba = ba;
		// These callbacks fire only once a marker or a period has been set through the two setters
		// below.
		ar.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {

			@Override
			public void onMarkerReached(AudioRecord recorder) {
				// An event is raised only if the app defines the handler sub. The sender is the
				// native recorder, not this wrapper.
				if (AudioRecording.this.ba.subExists("audiorecord_markerreached")) {
					AudioRecording.this.ba.raiseEvent(recorder, "audiorecord_markerreached", (Object[])null);
				}
			}

			@Override
			public void onPeriodicNotification(AudioRecord recorder) {
				if (AudioRecording.this.ba.subExists("audiorecord_periodpassed")) {
					AudioRecording.this.ba.raiseEvent(recorder, "audiorecord_periodpassed",(Object[]) null);
				}
			}
		});
	}

	/**
	 * Gets the minimum buffer size for a sample rate of SampleRateInHZ
	 * @param sampleRateInHZ - Sample Rate
	 * @param audioFormat - Bits per sample
	 * @return Buffer size in bytes
	 */
	public int GetMinBufferSize(int sampleRateInHZ, int channelConfig, int audioFormat) {
		// Use the result as bufferSizeInBytes in Initialize. A negative result is an error code
		// such as ERROR_BAD_VALUE, meaning the combination is not supported.
		return AudioRecord.getMinBufferSize(sampleRateInHZ, channelConfig, audioFormat);
	}
	
	/**
	 * Returns the audio recording format
	 */
	public int GetAudioFormat() {
		return ar.getAudioFormat();
	}
	
	/**
	 * Returns the audio recording source
	 */
	public int GetAudioSource() {
		return ar.getAudioSource();
	}
	
	/**
	 * Returns the configured audio channel configuration
	 */
	public int GetChannelConfig() {
		return ar.getChannelConfiguration();
	}
	
	/**
	 * Returns the configured audio channel count
	 */
	public int GetChannelCount() {
		return ar.getChannelCount();
	}
	
	/**
	 * Returns the marker position in the recording in frames.
	 */
	public int GetNotificationMarkerPosition() {
		return ar.getNotificationMarkerPosition();
	}
	
	/**
	 * Returns the notification update period in frames.
	 */
	public int GetPositionNotificationPeriod() {
		return ar.getPositionNotificationPeriod();
	}
	
	/**
	 * Returns the current recording status.
	 */
	public int GetRecordingState() {
		return ar.getRecordingState();
	}
	
	/**
	 * Returns the configured sample rate in Hz.
	 */
	public int GetSampleRate() {
		return ar.getSampleRate();
	}
	
	/**
	 * Returns the current state of the recording object.
	 */
	public int GetState() {
		return ar.getState();
	}
	
	/**
	 * Reads audio data into a buffer (short).
	 * @param offsetInShorts
	 * @param sizeInShorts
	 * @return recorded data as a short array
	 */
	public short[] ReadShort(int offsetInShorts, int sizeInShorts) {
		// offsetInShorts + sizeInShorts must not exceed buffSize. The first offsetInShorts
		// elements stay zero because the array is newly allocated.
		short[] recDataS = new short[buffSize];
		int read = ar.read(recDataS, offsetInShorts, sizeInShorts);
		// A negative read is an error code, so it counts as 0. Example: offset 0, size 1024, read
		// 1024 gives 1024 shorts. offset 10 with an error gives 10 zero shorts.
		return java.util.Arrays.copyOf(recDataS, offsetInShorts + Math.max(read, 0));
	}
	
	/**
	 * Reads audio data into a buffer (byte).
	 * @param offsetInBytes
	 * @param sizeInBytes
	 * @return recorded data as a byte array
	 */
	public byte[] ReadBytes(int offsetInBytes, int sizeInBytes) {
		byte[] recDataB = new byte[buffSize];
		int read = ar.read(recDataB, offsetInBytes, sizeInBytes);
		// Same trimming as ReadShort. The result length is offset plus the bytes actually read.
		return java.util.Arrays.copyOf(recDataB, offsetInBytes + Math.max(read, 0));
	}
	
	/**
	 * Releases the native audio recording resources.
	 */
	public void release() {
		// After this, call Initialize again before using any other method.
		ar.release();
	}

	/**
	 * Set the marker position for the recording in frames.
	 * @param markerInFrames
	 */
	public int SetNotificationMarkerPosition(int markerInFrames) {
		// Returns SUCCESS or an error code.
		return ar.setNotificationMarkerPosition(markerInFrames);
	}

	/**  Sets the notification update period in frames.
	 * @param periodInFrames eg. 44100 (one second)
	 */
	public int SetPositionNotificationPeriod(int periodInFrames) {
		// Frames are samples per channel, so 44100 is one second only when the sample rate is
		// 44100 Hz. At 22050 Hz it is two seconds.
		return ar.setPositionNotificationPeriod(periodInFrames);
	}

	/**
	 * Starts audio recording
	 */
	public void StartRecording() {
		ar.startRecording();
	}

	/**
	 * Stops audio recording
	 */
	public void Stop() {
		ar.stop();
	}
}
