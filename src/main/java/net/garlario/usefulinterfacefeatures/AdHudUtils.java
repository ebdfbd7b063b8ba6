package net.garlario.usefulinterfacefeatures;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AdHudUtils {

    /**
     * Получает процент оставшейся прочности предмета (0-100%)
     * @param stack ItemStack для проверки
     * @return Процент заряда/целостности (100 - полный, 0 - пустой)
     */
    public static int getDurabilityPercent(ItemStack stack) {
        // Empty or non-damageable stacks count as full.
        if (stack.m_41619_() || !stack.m_41763_()) {
            return 100; // Для неповреждаемых предметов показываем 100%
        }

        int max = stack.m_41776_();
        int current = stack.m_41773_();
        // Truncates toward zero, e.g. max 250 and damage 1 give 99, not 100.
        return max > 0 ? (int)(((float)(max - current) / max) * 100) : 100;
    }

    /**
     * Получает остаточную прочность предмета (в единицах урона)
     * @param stack ItemStack для проверки
     * @return Оставшаяся прочность (максимум минус текущий урон)
     */
    public static int getRemainingDurability(ItemStack stack) {
        // Unlike getDurabilityPercent, which returns 100 here, this returns 0 for items without
        // durability.
        if (stack.m_41619_() || !stack.m_41763_()) {
            return 0;
        }
        return stack.m_41776_() - stack.m_41773_();
    }

    /**
     * Проверяет, нужно ли показывать данный предмет в HUD
     * @param stack Предмет для проверки
     * @return true если предмет не пустой и имеет прочность
     */
    public static boolean shouldShowItem(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41763_();
    }
}
