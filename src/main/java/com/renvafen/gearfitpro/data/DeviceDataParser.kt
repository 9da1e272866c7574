/*
 * Gathers a sync payload that arrives in chunks and decodes it into pedometer, heart-rate, sleep,
 * coaching and profile records. A caller first calls setSize with the total byte length, which
 * clears earlier results, then feeds chunks to appendData. Once the buffered length reaches that
 * size, parseBuffer walks the little-endian payload one typed section at a time and reports the
 * outcome to the StateListener. The decoded data lives in companion-object fields, so every
 * instance shares it and reads it through the getters. isExpired tells callers whether an hour has
 * passed since the last parse.
 */
package com.renvafen.gearfitpro.data

import com.renvafen.gearfitpro.protocol.NotificationPacket
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class DeviceDataParser {
    /**
     * Holds the time of construction or of the last parseBuffer; isExpired measures from it.
     */
    private var date = Date(System.currentTimeMillis())
    private var dataStream: ByteArrayOutputStream? = ByteArrayOutputStream(0)
    private var syncListener: StateListener? = null
    var isParsed = false
        private set
    /**
     * Expected total payload length set by setSize; with 0, the first appended chunk triggers
     * parsing.
     */
    private var size = 0

    /**
     * True from setSize until the buffered bytes reach size.
     */
    var isPending = false
        private set

    /**
     * toHours truncates, so 59 minutes gives 0 and false, and 60 minutes gives true.
     */
    val isExpired: Boolean
        get() {
            val diff = System.currentTimeMillis() - date.time
            return TimeUnit.MILLISECONDS.toHours(diff) >= 1
        }

    /**
     * Reads up to four ints (16 bytes): a size, a goal date in seconds, the goal and a last date;
     * the leading size is not used to skip anything. If the buffer ends after the goal, the method
     * returns before storing it, so pedometerGoal changes only when the fourth int is present.
     */
    private fun parsePedometerProfile(stream: ByteBuffer) {
        val dataSize = stream.int

        val goalDateVal = stream.int
        val goalDate = Date(goalDateVal * 1000L)

        val goalVal = stream.int

        if (!stream.hasRemaining()) {
            return
        }

        val lastDateVal = stream.int
        val lastDate = Date(lastDateVal * 1000L)

        pedometerGoal = goalVal
    }

    /**
     * Each entry takes 16 bytes: time in seconds, steps, distance float and calories float. Every
     * entry is appended unchanged to pedometerRecords and summed into pedoSummary, while
     * dailyPedometerRecords receives a running per-day total whenever an entry's calendar day
     * differs from the previous one.
     */
    private fun parsePedometerRecords(stream: ByteBuffer) {
        val dataSize = stream.int
        val calendar = Calendar.getInstance()
        var localDate: Date? = Date(315536461L)
        var stepSum = 0
        var distanceSum = 0f
        var calorieSum = 0f
        var daySteps = 0
        var dayDistance = 0f
        var dayCalories = 0f
        for (i in 0 until dataSize) {
            // Converting seconds to milliseconds as a Long keeps large values from overflowing, so
            // 1,000,000,000 s becomes 1,000,000,000,000 ms.
            var time = stream.int.toLong()
            time *= 1000L
            val steps = stream.int
            val distance = stream.float
            val calories = stream.float
            val currentDate = Date(time)
            calendar.time = currentDate
            if (!isSameDay(currentDate, localDate!!)) {
                if (i == 0) {
                    daySteps += steps
                    dayDistance += distance
                    dayCalories += calories
                    dailyPedometerRecords.add(MeasurementRecord(time, daySteps, dayDistance, dayCalories))
                    localDate = currentDate
                } else if (i == dataSize - 1) {
                    dailyPedometerRecords.add(MeasurementRecord(time, daySteps, dayDistance, dayCalories))
                    localDate = currentDate
                } else {
                    dailyPedometerRecords.add(MeasurementRecord(time, daySteps, dayDistance, dayCalories))
                    daySteps = 0 + steps
                    dayDistance = 0f + distance
                    dayCalories = 0f + calories
                    localDate = currentDate
                }
            } else {
                daySteps += steps
                dayDistance += distance
                dayCalories += calories
            }
            stepSum += steps
            distanceSum += distance
            calorieSum += calories
            pedometerRecords.add(MeasurementRecord(time, steps, distance, calories))
        }
        // With a count of zero and an empty list this lookup throws; parseBuffer catches that, and
        // the parse ends with a false result.
        val lastRecord = pedometerRecords[pedometerRecords.size - 1]
        val now = Date()
        // Caps the newest record's expiry at the current time.
        if (lastRecord.expiry > now.time) {
            pedometerRecords[pedometerRecords.size - 1].expiry = now.time
        }
        pedoSummary = SensorReading(stepSum, distanceSum, calorieSum)
    }

    private fun parsePedoResultRecord(stream: ByteBuffer) {
        // Consumes every byte left in the buffer, so no section after this one in the same payload
        // is read.
        skipRemaining(stream)
    }

    /**
     * A count followed by 8 bytes per entry (time in seconds and heart rate), appended to the
     * shared list.
     */
    private fun parseHeartRateRecords(stream: ByteBuffer) {
        val count = stream.int
        for (i in 0 until count) {
            val time = stream.int * 1000L
            val heartRate = stream.int
            heartRateRecords.add(CountRecord(time, heartRate))
        }
    }

    // Exercise results are read past but not kept
    private fun parseCoachingExerciseResults(stream: ByteBuffer) {
        // Each entry takes 28 bytes (a long, a double and three ints) and must still be consumed
        // so that the next type byte lines up.
        val count = stream.int
        for (i in 0 until count) {
            stream.long
            stream.double
            stream.int
            stream.int
            stream.int
        }
    }

    /**
     * Each entry takes 57 bytes, read in this exact order; mode is a single byte, and every other
     * field takes 4 bytes.
     */
    private fun parseCoachingResults(stream: ByteBuffer) {
        val count = stream.int
        for (i in 0 until count) {
            val time = stream.int * 1000L
            val duration = stream.int.toLong()
            val distance = stream.float
            val steps = stream.int
            val calories = stream.float
            val mode = stream.get()
            val avgHeartRate = stream.int
            val avgSpeed = stream.float
            val maxSpeed = stream.float
            val avgPace = stream.float
            val maxPace = stream.float
            val maxHeartRate = stream.int
            val avgCadence = stream.float
            val maxCadence = stream.float
            // The argument order differs from the read order: maxHeartRate is passed before
            // avgPace and maxPace.
            coachingResults.add(
                    WorkoutSample(
                            time, duration, distance, steps, calories, mode, avgHeartRate,
                            avgSpeed, maxSpeed, maxHeartRate, avgPace, maxPace, avgCadence, maxCadence
                    )
            )
        }
    }

    // Coaching variables are read past but not kept
    private fun parseCoachingVars(stream: ByteBuffer) {
        // Consumes a fixed 54 bytes with no count prefix.
        stream.int
        stream.get()
        stream.long
        stream.int
        stream.long
        stream.int
        stream.long
        stream.int
        stream.int
        stream.get()
        stream.long
    }

    /**
     * Reads a size int that is not used, then stops at the end of the buffer, so any field not
     * reached keeps its zero default. The result replaces the shared userProfile.
     */
    private fun parseUserProfile(stream: ByteBuffer) {
        val dataSize = stream.int

        var day = 0L
        var sex = 0
        var height = 0.0f
        var weight = 0.0f
        var height2 = 0
        var weight2 = 0
        var bodyType = 0
        var drink = 0
        var smoke = 0
        var age = 0
        for (i in 0..9) {
            if (!stream.hasRemaining()) {
                break
            }
            if (i == 0) {
                day = stream.int * 1000L
            }
            if (i == 1) {
                sex = stream.int
            }
            if (i == 2) {
                height = java.lang.Float.intBitsToFloat(stream.int)
            }
            if (i == 2) {
                weight = java.lang.Float.intBitsToFloat(stream.int)
            }
            if (i == 2) {
                height2 = stream.int
            }
            if (i == 2) {
                weight2 = stream.int
            }
            if (i == 2) {
                bodyType = stream.int
            }
            if (i == 2) {
                drink = stream.int
            }
            if (i == 2) {
                smoke = stream.int
            }
            if (i == 2) {
                age = stream.int
            }
        }

        userProfile = UserProfile(
                day, sex, height, weight,
                height2, weight2, bodyType,
                drink, smoke, age
        )
        val lastDate = Date(day)
    }

    /**
     * Entries take 20 bytes each: start and end in seconds, a sleep-time float, a first index and
     * a sample count. Start and end are stored in milliseconds.
     */
    private fun parseSleepResults(stream: ByteBuffer) {
        val count = stream.int
        var start: Date? = null
        var end: Date? = null
        for (i in 0 until count) {
            val startVal = stream.int * 1000L
            val endVal = stream.int * 1000L
            val sleepTime = stream.float
            val firstIndex = stream.int
            val sampleCount = stream.int
            start = Date(startVal)
            end = Date(endVal)
            sleepResults.add(IntervalRecord(startVal, endVal, sleepTime, firstIndex, sampleCount))
        }
    }

    private fun parseSleepRecords(stream: ByteBuffer) {
        // Each entry takes 12 bytes: index, start seconds and status.
        val count = stream.int
        // Entries are appended to the shared list and only reset clears it, so parsing the same
        // buffer twice stores them twice.
        for (i in 0 until count) {
            val index = stream.int
            val startVal = stream.int * 1000L
            val status = stream.int
            sleepRecords.add(StatusEvent(index, startVal, status))
        }
    }

    /**
     * Clears the buffered bytes, pedoSummary and every shared record list; userProfile and
     * pedometerGoal keep their last values.
     */
    fun reset() {
        dataStream = null
        dataStream = ByteArrayOutputStream(0)
        pedoSummary = null
        pedometerRecords = ArrayList()
        dailyPedometerRecords = ArrayList()
        coachingResults = ArrayList()
        sleepRecords = ArrayList()
        sleepResults = ArrayList()
        heartRateRecords = ArrayList()
    }

    /**
     * These getters return the shared lists themselves. Since reset assigns new lists, a reference
     * taken earlier keeps the old contents.
     */
    fun getCoachingResults(): ArrayList<WorkoutSample> = coachingResults

    fun getPedometerGoal(): Int = pedometerGoal

    fun getHeartRateRecords(): ArrayList<CountRecord> = heartRateRecords

    fun getPedometerRecords(): ArrayList<MeasurementRecord> = pedometerRecords

    fun getPedoSummary(): SensorReading? = pedoSummary

    fun getUserProfile(): UserProfile? = userProfile

    fun getSleepRecords(): ArrayList<StatusEvent> = sleepRecords

    fun getSleepResults(): ArrayList<IntervalRecord> = sleepResults

    /**
     * With size 100, chunks of 60 and then 40 bytes give 60 (no parse) and then 100 (parse). An
     * IOException on write is ignored.
     */
    fun appendData(data: ByteArray) {
        try {
            dataStream!!.write(data)
        } catch (e: IOException) {
        }

        if (dataStream!!.size() >= size) {
            isPending = false
            parseBuffer()
        }
    }

    fun parseBuffer() {
        var result = false
        isParsed = false
        try {
            // Wraps a copy of everything buffered so far; multi-byte values are read
            // little-endian.
            val buf = ByteBuffer.wrap(dataStream!!.toByteArray()).order(ByteOrder.LITTLE_ENDIAN)
            // Below 14 bytes the method returns without notifying the listener, which leaves
            // isParsed false and date unchanged.
            if (buf.capacity() < 14) {
                return
            }
            // Skip the 14-byte header
            buf.get()
            buf.int
            buf.int
            buf.int
            buf.get()
            while (true) {
                if (!buf.hasRemaining()) {
                    break
                }
                // Each section starts with a type byte; the matching parser reads its body and
                // leaves the position at the next type byte.
                val type = buf.get()
                // Types are matched by enum ordinal, so reordering the SyncDataType constants changes
                // how wire bytes map to sections.
                when {
                    type == NotificationPacket.SyncDataType.DATA_TYPE_USER_PROFILE.ordinal.toByte() -> parseUserProfile(buf)
                    type == NotificationPacket.SyncDataType.DATA_TYPE_PEDOMETER_PROFILE.ordinal.toByte() -> parsePedometerProfile(buf)
                    type == NotificationPacket.SyncDataType.DATA_TYPE_PEDO_RESULTRECORD.ordinal.toByte() -> parsePedoResultRecord(buf)
                    type == NotificationPacket.SyncDataType.DATA_TYPE_PEDO_INFO.ordinal.toByte() -> parsePedometerRecords(buf)
                    type == NotificationPacket.SyncDataType.DATA_TYPE_HEARTRATE_RESULTRECORD.ordinal.toByte() -> parseHeartRateRecords(buf)
                    type == NotificationPacket.SyncDataType.DATA_TYPE_SLEEP_INFO.ordinal.toByte() -> parseSleepRecords(buf)
                    type == NotificationPacket.SyncDataType.DATA_TYPE_SLEEP_RESULTRECORD.ordinal.toByte() -> parseSleepResults(buf)
                    type == NotificationPacket.SyncDataType.DATA_TYPE_COACHING_VARS.ordinal.toByte() -> parseCoachingVars(buf)
                    type == NotificationPacket.SyncDataType.DATA_TYPE_COACHING_EXERCISERESULT.ordinal.toByte() -> parseCoachingExerciseResults(buf)
                    type == NotificationPacket.SyncDataType.DATA_TYPE_COACHING_RESULTRECORD.ordinal.toByte() -> parseCoachingResults(buf)
                    else -> while (buf.hasRemaining()) {
                        buf.get()
                    }
                }
            }
            // Reached only when every section decodes without an exception. A truncated section
            // throws a BufferUnderflowException, which is caught below, so the listener receives
            // false.
            result = true
        } catch (ex: Exception) {
        }
        // The listener is called for both outcomes, and it runs before isParsed becomes true.
        if (syncListener != null) {
            syncListener!!.onStateChanged(result)
        }
        isParsed = true
        date = Date(System.currentTimeMillis())
    }

    /**
     * Sums every pedometer record that falls on the same local calendar day as timestamp. For
     * example, records at 08:00 (100 steps) and 20:00 (50 steps) on that day give 150 steps. The
     * returned record carries the given timestamp, and any exception yields zeros.
     */
    fun getDailySummary(timestamp: Long): MeasurementRecord {
        try {
            var stepSum = 0
            var distanceSum = 0f
            var calorieSum = 0f
            for (rec in pedometerRecords) {
                val date = Date(rec.timeStamp)
                val cmp = try {
                    Date(timestamp)
                } catch (ex: Exception) {
                    return MeasurementRecord(timestamp, 0, 0f, 0f)
                }

                if (isSameDay(date, cmp)) {
                    stepSum += rec.steps
                    distanceSum += rec.distance
                    calorieSum += rec.calories
                }
            }
            return MeasurementRecord(timestamp, stepSum, distanceSum, calorieSum)
        } catch (ex: Exception) {

        }

        return MeasurementRecord(timestamp, 0, 0f, 0f)
    }

    /**
     * Must be called before the first appendData of a transfer: it sets the expected length, marks
     * the transfer pending and clears data from the previous sync.
     */
    fun setSize(size: Int) {
        this.size = size
        isPending = true
        reset()
    }

    fun setSyncListener(listener: StateListener?) {
        syncListener = listener
    }

    /**
     * Compares yyyyMMdd strings in the default time zone, so instants that share a UTC day can
     * still differ here. A new formatter is created on each call.
     */
    private fun isSameDay(first: Date, second: Date): Boolean {
        val format = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return format.format(first) == format.format(second)
    }

    companion object {
        private val TAG = DeviceDataParser::class.java.simpleName
        /**
         * Parsed results live in the companion object, so every DeviceDataParser instance reads
         * and writes the same data.
         */
        private var userProfile: UserProfile? = null
        private var pedometerGoal: Int = 0
        private var sharedInstance: DeviceDataParser? = null
        private var pedoSummary: SensorReading? = null
        private var pedometerRecords = ArrayList<MeasurementRecord>()
        private var dailyPedometerRecords = ArrayList<MeasurementRecord>()
        private var coachingResults = ArrayList<WorkoutSample>()
        private var sleepRecords = ArrayList<StatusEvent>()
        private var sleepResults = ArrayList<IntervalRecord>()
        private var heartRateRecords = ArrayList<CountRecord>()

        /**
         * Reads one byte at a time from the current position up to capacity. For a wrapped array,
         * capacity equals the limit, so no bytes are left afterwards.
         */
        fun skipRemaining(buffer: ByteBuffer) {
            val len = buffer.capacity() - buffer.position()
            val skip = ByteArray(len)
            for (i in 0 until len) {
                skip[i] = buffer.get()
            }
        }

        /**
         * Creates the parser on the first call and returns that same object on every later call.
         */
        fun getInstance(): DeviceDataParser {
            if (sharedInstance == null) {
                sharedInstance = DeviceDataParser()
            }
            return sharedInstance!!
        }
    }
}
