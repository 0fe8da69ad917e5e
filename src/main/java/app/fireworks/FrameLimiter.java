package app.fireworks;

public class FrameLimiter {
    
    /** The time at which the next frame is due */
    private static long nextFrameTime;

    /** Recent durations of a sleep and of a yield */
    private static SampleBuffer sleepSamples, yieldSamples;

    /** Whether the initialisation code has run */
    private static boolean timerStarted;
    
    static {
        sleepSamples = new SampleBuffer(10);
        yieldSamples = new SampleBuffer(10);
    }
    
    private static long now() {
        return (System.nanoTime());
    }
    
    /**
     * Do all the initialisation required to make sleep work.
     */
    private static void startTimer() {
        timerStarted = true;
        
        // fillWith writes from the current index on, so it fills the whole buffer only while
        // nothing has been added yet.
        sleepSamples.fillWith(1000000L);
        // now() - now() is minus the cost of one clock read; negated and scaled by 1.333, it seeds
        // the yield estimate.
        yieldSamples.fillWith((int)(-(now() - now()) * 1.333));
        
        nextFrameTime = now();
        
        String osName = System.getProperty("os.name");
        // On Windows a thread sleeps for the life of the process; as a daemon it never keeps the
        // JVM running.
        if (osName.startsWith("Win")) {
            Thread hogCPUHack = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(Long.MAX_VALUE);
                    } catch (Exception ignore) {
                    }
                }
            });

            hogCPUHack.setName("LWJGL Timer");
            hogCPUHack.setDaemon(true);
            hogCPUHack.start();
        }
    }
    
    public static void throttle(int fps) {
        if (fps <= 0)
            return;
        if (!timerStarted)
            startTimer();
        try {
            long t = now();
            // Sleeps in 1 ms steps only while more time remains than an average sleep has taken.
            while(nextFrameTime - t > sleepSamples.average()) {
                Thread.sleep(1);
                // Operands run left to right: the old t is negated, then t becomes now, so the
                // sample is one step's duration.
                sleepSamples.add(-t + (t = now()));
            }
            // Above a 10 ms average, sleep samples shrink by 10% each frame, so a few long sleeps
            // stop skewing the estimate.
            sleepSamples.scaleDown();
            t = now();
            while(nextFrameTime - t > yieldSamples.average()) {
                Thread.yield();
                yieldSamples.add(-t + (t = now()));
            }
        }
        catch(InterruptedException ex) {
            // Ignore
        }
        // One period after the last deadline, e.g. 60 fps adds 16,666,666 ns; never earlier than
        // now, so a late frame brings no catch-up burst.
        nextFrameTime = Math.max(nextFrameTime + 1000000000L / (long)fps, now());
    }
    
    static private class SampleBuffer {
        
        /** The samples recorded */
        private final long[] samples;
        /** The next index to write to */
        private int index;
        
        /**
         * Create a new sample buffer.
         * 
         * @param size The number of samples to record/average
         */
        public SampleBuffer(int size) {
            samples = new long[size];
            index = 0;
        }
        
        /**
         * Record a new sample
         * 
         * @param value The value to record
         */
        public void add(long value) {
            samples[index++ % samples.length] = value;
            index %= samples.length;
        }
        
        /**
         * Get the average of the recorded values
         * 
         * @return The average of the recorded value
         */
        public long average() {
            long result = 0;
            for(int i=0;i<samples.length;i++)
                result += samples[i];
            return result / samples.length;
        }
        
        public void scaleDown() {
            if (average() > 10000000L)
                for (int i = 0; i < samples.length; i++)
                        samples[i] *= .9f;
        }
        
        public void fillWith(long value) {
            while (index < samples.length)
                samples[index++] = value;
        }
        
    }
}
