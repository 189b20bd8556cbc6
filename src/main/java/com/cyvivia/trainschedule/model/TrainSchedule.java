/*
 * Plain data holder for one train in a result list, written through its setters and read through
 * its getters. Until set, each field keeps Java's default: null for text, 0 for numbers and false
 * for express.
 */
package com.cyvivia.trainschedule.model;

/**
 * One train between the queried stations. date is "yyyy-MM-dd", arrive and departure are "HH:mm",
 * price is in whole dollars.
 */
public class TrainSchedule {

    private String date;
    private String trainNo;
    private String arrive;
    private String departure;
    /**
     * Kept as text, in whatever form the setter receives it, and not computed from arrive and
     * departure.
     */
    private String travelTime;
    private String sort;
    private int delay;
    private boolean express;
    private String trainType;
    private String delayMessage;
    /**
     * An int, so the price holds whole units only; a fraction cannot be stored.
     */
    private int price;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getArrive() {
        return arrive;
    }

    public void setArrive(String arrive) {
        this.arrive = arrive;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public boolean isExpress() {
        return express;
    }

    public void setExpress(boolean express) {
        this.express = express;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public String getDelayMessage() {
        return delayMessage;
    }

    public void setDelayMessage(String delayMessage) {
        this.delayMessage = delayMessage;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
