-- pe-orders endpoints: PE stock, summaries and orders. Dates come as yyyyMMdd.

-- 품목별재고현황조회: the picked item's 품목 (name) in each of its 규격, narrowed by the typed
-- 두께/폭/길이; stock quantities and weights per kind (안전/지정/활성/악성).
-- endpoint: pe_stock_stockview
SELECT i.name, i.spec, i.kind, i.unit,
	SUM(CASE WHEN s.kind = '안전' THEN s.qty ELSE 0 END), SUM(CASE WHEN s.kind = '안전' THEN s.weight ELSE 0 END),
	SUM(CASE WHEN s.kind = '지정' THEN s.qty ELSE 0 END), SUM(CASE WHEN s.kind = '지정' THEN s.weight ELSE 0 END),
	SUM(CASE WHEN s.kind = '활성' THEN s.qty ELSE 0 END), SUM(CASE WHEN s.kind = '활성' THEN s.weight ELSE 0 END),
	SUM(CASE WHEN s.kind = '악성' THEN s.qty ELSE 0 END), SUM(CASE WHEN s.kind = '악성' THEN s.weight ELSE 0 END)
FROM item p JOIN item i ON i.name = p.name AND i.buse = p.buse LEFT JOIN stock s ON s.item = i.code
WHERE p.code = :pummok
	AND (:thick = '' OR i.thick = CAST(NULLIF(:thick, '') AS DECIMAL(10,3)))
	AND (:wide = '' OR i.wide = CAST(NULLIF(:wide, '') AS DECIMAL(10,3)))
	AND (:length = '' OR i.length = CAST(NULLIF(:length, '') AS DECIMAL(10,3)))
GROUP BY i.code, i.name, i.spec, i.kind, i.unit
ORDER BY i.name, i.spec;

-- 수주/생산/출하현황: order lines of the period with their 지시/대체/생산 and shipped quantities.
-- endpoint: pe_summary_tot_summary
SELECT o.no, o.seq, c.name, COALESCE(j.name, ''), COALESCE(y.name, ''), i.name, i.ply, i.spec, i.unit, COALESCE(s.name, ''), o.cancel,
	o.qty, o.weight, o.inst_qty, o.inst_weight, o.alt_qty, o.alt_weight, o.prod_qty, o.prod_weight,
	COALESCE((SELECT SUM(h.qty) FROM shipment h WHERE h.order_no = o.no AND h.order_seq = o.seq), 0),
	COALESCE((SELECT SUM(h.weight) FROM shipment h WHERE h.order_no = o.no AND h.order_seq = o.seq), 0)
FROM orders o JOIN customer c ON c.code = o.cust JOIN item i ON i.code = o.item
	LEFT JOIN jakmb j ON j.code = o.jakmb LEFT JOIN suyoja y ON y.code = o.suyoja LEFT JOIN saup s ON s.code = o.saup
WHERE o.buse = :misbuse AND FORMATDATETIME(o.odate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	AND (:cust = '' OR o.cust = :cust) AND (:jackmok = '' OR o.jakmb = :jackmok)
	AND (:customer = '' OR o.suyoja = :customer) AND (:pummok = '' OR o.item = :pummok)
ORDER BY o.no, o.seq;

-- 출하 통제 리스트: per customer, last month's collection plan against last month's collections
-- (통제 Y when short), and this month's collections.
-- endpoint: pe_summary_mon_chul
SELECT name, plan, paid, CASE WHEN paid < plan THEN 'Y' ELSE 'N' END, now_paid,
	CASE WHEN paid < plan THEN '전월 ' || (plan - paid) || '원 미달' ELSE '' END
FROM (SELECT c.name,
		COALESCE((SELECT SUM(p.amount) FROM collection_plan p WHERE p.cust = c.code AND p.ym = FORMATDATETIME(DATEADD('MONTH', -1, CURRENT_DATE), 'yyyyMM')), 0) plan,
		COALESCE((SELECT SUM(k.amount) FROM collection k WHERE k.cust = c.code AND FORMATDATETIME(k.cdate, 'yyyyMM') = FORMATDATETIME(DATEADD('MONTH', -1, CURRENT_DATE), 'yyyyMM')), 0) paid,
		COALESCE((SELECT SUM(k.amount) FROM collection k WHERE k.cust = c.code AND FORMATDATETIME(k.cdate, 'yyyyMM') = FORMATDATETIME(CURRENT_DATE, 'yyyyMM')), 0) now_paid
	FROM customer c WHERE c.buse = :misbuse) t
ORDER BY name;

-- 품목별 재고: stock of each item at the end of term2 (today's stock plus what was shipped after
-- term2), for all items or the picked one, narrowed by 두께/폭/길이.
-- endpoint: pe_summary_pummok
SELECT i.name, i.spec, i.ply, i.unit,
	(SELECT SUM(s.qty) FROM stock s WHERE s.item = i.code)
	+ COALESCE((SELECT SUM(h.qty) FROM shipment h WHERE h.item = i.code AND FORMATDATETIME(h.sdate, 'yyyyMMdd') > :term2), 0)
FROM item i
WHERE i.buse = :misbuse AND (:pummok = '' OR i.code = :pummok) AND EXISTS (SELECT 1 FROM stock s WHERE s.item = i.code)
	AND (:thick = '' OR i.thick = CAST(NULLIF(:thick, '') AS DECIMAL(10,3)))
	AND (:wide = '' OR i.wide = CAST(NULLIF(:wide, '') AS DECIMAL(10,3)))
	AND (:length = '' OR i.length = CAST(NULLIF(:length, '') AS DECIMAL(10,3)))
ORDER BY i.name, i.spec;

-- 수주내역 조회: order lines of the period that are not on hold.
-- endpoint: pe_orders_order_view
SELECT o.no, o.seq, c.name, COALESCE(j.name, ''), COALESCE(y.name, ''), i.name, i.ply, i.thick, i.wide, i.length, i.unit,
	COALESCE(s.name, ''), o.cancel,
	CASE WHEN COALESCE((SELECT SUM(h.qty) FROM shipment h WHERE h.order_no = o.no AND h.order_seq = o.seq), 0) >= o.qty THEN 'Y' ELSE 'N' END,
	o.qty, CASE WHEN o.qty = 0 THEN 0 ELSE ROUND(o.weight / o.qty, 3) END, o.weight, o.kg_price, o.price, o.amount,
	COALESCE(t.name, ''), COALESCE(e.name, ''), '출하예정 ' || FORMATDATETIME(o.ship_plan, 'yyyy-MM-dd')
FROM orders o JOIN customer c ON c.code = o.cust JOIN item i ON i.code = o.item
	LEFT JOIN jakmb j ON j.code = o.jakmb LEFT JOIN suyoja y ON y.code = o.suyoja LEFT JOIN saup s ON s.code = o.saup
	LEFT JOIN employee e ON e.id = o.sawon LEFT JOIN team t ON t.code = e.team
WHERE o.hold = 'N' AND o.buse = :misbuse AND FORMATDATETIME(o.odate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	AND (:cust = '' OR o.cust = :cust) AND (:jackmok = '' OR o.jakmb = :jackmok)
	AND (:customer = '' OR o.suyoja = :customer) AND (:pummok = '' OR o.item = :pummok)
ORDER BY o.no, o.seq;

-- 수주내역 조회(보류): the same for order lines on hold.
-- endpoint: pe_orders_order_view1
SELECT o.no, o.seq, c.name, COALESCE(j.name, ''), COALESCE(y.name, ''), i.name, i.ply, i.thick, i.wide, i.length, i.unit,
	COALESCE(s.name, ''), o.cancel,
	CASE WHEN COALESCE((SELECT SUM(h.qty) FROM shipment h WHERE h.order_no = o.no AND h.order_seq = o.seq), 0) >= o.qty THEN 'Y' ELSE 'N' END,
	o.qty, CASE WHEN o.qty = 0 THEN 0 ELSE ROUND(o.weight / o.qty, 3) END, o.weight, o.kg_price, o.price, o.amount,
	COALESCE(t.name, ''), COALESCE(e.name, ''), '보류'
FROM orders o JOIN customer c ON c.code = o.cust JOIN item i ON i.code = o.item
	LEFT JOIN jakmb j ON j.code = o.jakmb LEFT JOIN suyoja y ON y.code = o.suyoja LEFT JOIN saup s ON s.code = o.saup
	LEFT JOIN employee e ON e.id = o.sawon LEFT JOIN team t ON t.code = e.team
WHERE o.hold = 'Y' AND o.buse = :misbuse AND FORMATDATETIME(o.odate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	AND (:cust = '' OR o.cust = :cust) AND (:jackmok = '' OR o.jakmb = :jackmok)
	AND (:customer = '' OR o.suyoja = :customer) AND (:pummok = '' OR o.item = :pummok)
ORDER BY o.no, o.seq;

-- 일일 수주현황 집계: per customer and item of the team's customers, the receivable at 기준일
-- (term2), what was still unshipped at 미출고 기준일 (term1), the orders of 기준일 with the
-- customer's fee rates, and those orders' weight by channel (계통/유통). Held and cancelled lines
-- are left out.
-- endpoint: pe_orders_order_summary
SELECT c.name, i.name || '(' || i.spec || ')',
	COALESCE((SELECT SUM(h.amount - h.discount) FROM shipment h WHERE h.cust = c.code AND FORMATDATETIME(h.sdate, 'yyyyMMdd') <= :term2), 0)
	- COALESCE((SELECT SUM(k.amount) FROM collection k WHERE k.cust = c.code AND FORMATDATETIME(k.cdate, 'yyyyMMdd') <= :term2), 0),
	SUM(l.un_w), SUM(l.un_a), SUM(l.day_w), SUM(l.day_a),
	COALESCE(r.fee, 0), ROUND(SUM(l.day_a) * COALESCE(r.fee, 0) / 100, 0),
	COALESCE(r.interest, 0), ROUND(SUM(l.day_a) * COALESCE(r.interest, 0) / 100, 0),
	COALESCE(r.fund, 0), ROUND(SUM(l.day_a) * COALESCE(r.fund, 0) / 100, 0),
	COALESCE(r.special, 0), ROUND(SUM(l.day_a) * COALESCE(r.special, 0) / 100, 0),
	CASE WHEN c.channel = '계통' THEN SUM(l.day_w) ELSE 0 END, CASE WHEN c.channel = '유통' THEN SUM(l.day_w) ELSE 0 END
FROM (SELECT o.cust, o.item,
		CASE WHEN FORMATDATETIME(o.odate, 'yyyyMMdd') = :term2 THEN o.weight ELSE 0 END day_w,
		CASE WHEN FORMATDATETIME(o.odate, 'yyyyMMdd') = :term2 THEN o.amount ELSE 0 END day_a,
		CASE WHEN FORMATDATETIME(o.odate, 'yyyyMMdd') <= :term1 THEN o.weight - COALESCE((SELECT SUM(h.weight) FROM shipment h
			WHERE h.order_no = o.no AND h.order_seq = o.seq AND FORMATDATETIME(h.sdate, 'yyyyMMdd') <= :term1), 0) ELSE 0 END un_w,
		CASE WHEN FORMATDATETIME(o.odate, 'yyyyMMdd') <= :term1 THEN o.amount - COALESCE((SELECT SUM(h.amount) FROM shipment h
			WHERE h.order_no = o.no AND h.order_seq = o.seq AND FORMATDATETIME(h.sdate, 'yyyyMMdd') <= :term1), 0) ELSE 0 END un_a
	FROM orders o WHERE o.buse = :misbuse AND o.hold = 'N' AND o.cancel = 'N' AND FORMATDATETIME(o.odate, 'yyyyMMdd') <= :term2) l
	JOIN customer c ON c.code = l.cust JOIN item i ON i.code = l.item LEFT JOIN employee e ON e.id = c.sawon
	LEFT JOIN cust_rate r ON r.cust = c.code
WHERE :team = '' OR e.team = :team
GROUP BY c.code, c.name, c.channel, i.code, i.name, i.spec, r.fee, r.interest, r.fund, r.special
HAVING SUM(l.day_w) > 0 OR SUM(l.un_w) > 0
ORDER BY c.name, i.name, i.spec;
