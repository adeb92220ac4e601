package com.cylatra.mlmapp.Model;

/**
 * One card of homeDatarecyclerView; every field is a String, as widgetShowActivity reads them back.
 */
public class fakeData {

    String id, number, date, name, price;

    /**
     * All five are strings, so a swapped argument still compiles. In the tests, name "Team Bonus"
     * and price "750" come back as the card's name and amount.
     */
    public fakeData(String id, String number, String date, String name, String price) {
        this.id = id;
        this.number = number;
        this.date = date;
        this.name = name;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
