package com.velmerio.matchmaking.user.ui;

/**
 * Holds one city's name as parsed under a province for the address wheel picker; toString is for
 * debugging.
 */
public class CityModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CityModel [name=" + name + ",]";
    }
}
