package com.fenrobex.js5;

/**
 * The archives the client has opened.
 */
public class Js5List {
    public static Js5 configs;
    public static Js5 interfaces;
    public static Js5 maps;
}
