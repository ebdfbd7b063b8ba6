// Stand-in for Minecraft's Player (no game here): a player with inventory, food and experience.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends LivingEntity {
    /** Host side: plain state. */
    public final Inventory inventory = new Inventory();
    public final FoodData foodData = new FoodData();
    public float f_36080_;
    public int f_36078_;

    protected Player() {
        super(new EntityType<>("Player"));
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    @Override
    public Iterable<ItemStack> m_6168_() {
        return Arrays.asList(inventory.items).subList(36, 40);
    }

    @Override
    public ItemStack m_21205_() {
        return inventory.m_8020_(inventory.f_35977_);
    }

    @Override
    public ItemStack m_21206_() {
        return inventory.m_8020_(40);
    }

    public void m_5661_(Component message, boolean actionBar) {
    }

    public void m_213846_(Component message) {
    }

    /**
     * Empty here; Minecraft's Player plays the sound at its own position through its level.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }
}
