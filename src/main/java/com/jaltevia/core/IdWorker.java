/*
 * Builds 64-bit ids from the current millisecond, a datacenter number, a worker number and a
 * per-millisecond sequence, each packed into a fixed bit field. One eagerly created instance is
 * shared through getInstance. nextId is synchronized, so concurrent callers take turns over the
 * shared sequence and lastTimestamp.
 */
package com.jaltevia.core;

import java.util.Random;

public class IdWorker {
	
	private static IdWorker mInstance = new IdWorker();
	
	private Random random = new Random();
	private long twepoch = 0L;
	/**
	 * 5
	 */
	private long workerIdBits = 5L;
	/**
	 * 5
	 */
	private long datacenterIdBits = 5L;
	/**
	 * 31
	 */
	private long maxWorkerId;
	/**
	 * 31
	 */
	private long maxDatacenterId;
	/**
	 * 12
	 */
	private long sequenceBits;

	private long workerIdShift;
	private long datacenterIdShift;
	private long timestampLeftShift;
	private long sequenceMask;
	private long workerId;
	private long datacenterId;
	private long sequence;

	private long lastTimestamp;

	public IdWorker() {
		// ~(-1L << 5) leaves only the low five bits set, so both maxima are 31.
		maxWorkerId = ~(-1L << workerIdBits);
		maxDatacenterId = ~(-1L << datacenterIdBits);
		sequenceBits = 12L;
		// Mask 4095 keeps the sequence within 12 bits; the shifts then place the worker at bit 12,
		// the datacenter at bit 17 and the time at bit 22.
		sequenceMask = ~(-1L << sequenceBits);
		workerIdShift = sequenceBits;
		datacenterIdShift = sequenceBits + workerIdBits;
		timestampLeftShift = sequenceBits + workerIdBits + datacenterIdBits;
		// A value of -1 makes the first nextId call take the new-millisecond branch.
		lastTimestamp = -1L;
	}

	public static IdWorker getInstance(){
		return mInstance;
	}
	
	public long getWorkerId() {
		return workerId;
	}

	public long getDatacenterId() {
		return datacenterId;
	}

	public long getTimestamp() {
		return System.currentTimeMillis();
	}

	public synchronized long nextId() {
		  // Both numbers are redrawn from 0 to 30 on every call, so the getters report the last
		  // draw.
		  workerId= random.nextInt(31);
		  datacenterId = random.nextInt(31);
		 
		long timestamp = timeGen();
        if (timestamp < lastTimestamp) {
            System.err.printf("clock is moving backwards.  Rejecting requests until %d.", Long.valueOf(lastTimestamp));
            throw new RuntimeException(String.format("Clock moved backwards.  Refusing to generate id for %d milliseconds", Long.valueOf(lastTimestamp - timestamp)));
        }
        // The 12-bit sequence starts at random in each millisecond and counts up within it; once it
        // wraps, the id waits for the next millisecond, so no id repeats.
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & sequenceMask;
            if (sequence == 0) {
                // Example: sequence 4095 plus 1 masks to 0, so the call waits for a later
                // millisecond and keeps sequence 0.
                timestamp = tilNextMillis(lastTimestamp);
            }
        } else {
            sequence = random.nextInt(1000000000) & sequenceMask;
        }
        // In the return below, subtraction binds tighter than <<, and with twepoch 0 the time
        // field is raw epoch milliseconds.
        lastTimestamp = timestamp;
        /*
         * timestamp - twepoch << 22 | datacenter_id << 17 | worker_id << 12 | sequence
         */
        return (timestamp - twepoch << (int) timestampLeftShift) | (datacenterId << (int) datacenterIdShift) | (workerId << (int) workerIdShift) | sequence;
	}

    private long tilNextMillis(long lastTimestamp) {
        long timestamp = timeGen();
        while (timestamp <= lastTimestamp) {
            timestamp = timeGen();
        }
        return timestamp;
    }

    private long timeGen() {
        return System.currentTimeMillis();
    }
    
    public static void main(String[] args) {
    	 
    	for (int i = 0; i < 30; i++) {
		    String id = String.valueOf(getInstance().nextId());
		    System.out.println(id);
		}
	}
}
