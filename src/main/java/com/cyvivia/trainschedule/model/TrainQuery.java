package com.cyvivia.trainschedule.model;

import com.google.gson.Gson;

import java.util.Objects;

/**
 * One timetable query: the two stations, the train type filter (0 express, 1 non-express, 2 all),
 * the date as "yyyy/MM/dd" and the time as "HHmm". Passed between screens and stored as JSON.
 */
public class TrainQuery {

    private int from_code;
    private int to_code;
    private String from_name;
    private String to_name;
    private int type;
    private String date;
    private String time;

    public static String toJson(TrainQuery query) {
        return new Gson().toJson(query);
    }

    /**
     * Gives null for a null or empty string.
     */
    public static TrainQuery getFromJson(String json) {
        return new Gson().fromJson(json, TrainQuery.class);
    }

    public int getFrom_code() {
        return from_code;
    }

    public void setFrom_code(int from_code) {
        this.from_code = from_code;
    }

    public int getTo_code() {
        return to_code;
    }

    public void setTo_code(int to_code) {
        this.to_code = to_code;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Two queries are equal when they name the same two stations, whatever their type, date and
     * time. This matches DataSource's favorite check, so a favorite shown as stored can always be
     * found again for removal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TrainQuery)) return false;
        TrainQuery other = (TrainQuery) o;
        return Objects.equals(from_name, other.from_name) && Objects.equals(to_name, other.to_name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(from_name, to_name);
    }
}
