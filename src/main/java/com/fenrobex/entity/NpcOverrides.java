package com.fenrobex.entity;

/**
 * Changes to an NPC's look for one showing of its model. Models are not drawn by this client, so
 * there are none to make.
 */
public class NpcOverrides {
}
