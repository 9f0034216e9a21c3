-- cust endpoints: the customer screens. Each answer holds only the rows of the
-- logged-in customer's 거래처 (customer.head = :custcd); dates come as yyyyMMdd (term1, term2).

-- endpoint: cust_cust
SELECT code, name FROM customer WHERE head = :cd ORDER BY name;

-- 품목별 재고 현황: stock of the PE items (the pe_pummok list), by kind; sizes typed as numbers
-- endpoint: cust_stock_stockview
SELECT i.name, i.thick, i.wide, i.length, s.kind, i.unit, s.qty, s.weight
FROM stock s JOIN item i ON i.code = s.item
WHERE i.buse = 'P1' AND (:pummok = '' OR i.code = :pummok)
	AND (:thick = '' OR i.thick = CASE WHEN REGEXP_LIKE(:thick, '^[0-9]*[.]?[0-9]+$') THEN CAST(:thick AS DECIMAL(12,3)) END)
	AND (:wide = '' OR i.wide = CASE WHEN REGEXP_LIKE(:wide, '^[0-9]*[.]?[0-9]+$') THEN CAST(:wide AS DECIMAL(12,3)) END)
	AND (:length = '' OR i.length = CASE WHEN REGEXP_LIKE(:length, '^[0-9]*[.]?[0-9]+$') THEN CAST(:length AS DECIMAL(12,3)) END)
ORDER BY i.name, i.code, s.kind;

-- 수주/생산/출하현황: every order line of the period, with its instructed, replaced, produced and
-- shipped quantities
-- endpoint: cust_summary_tot_summary
SELECT no, seq, cust_name, jakmb_name, suyoja_name, item_name, ply, spec, unit, saup_name, cancel, qty, weight, inst_qty, inst_weight,
	alt_qty, alt_weight, prod_qty, prod_weight, ship_qty, ship_weight
FROM cust_order WHERE head = :custcd AND dd BETWEEN :term1 AND :term2 AND (:pummok = '' OR item = :pummok)
ORDER BY no, seq;

-- 수주내역 조회 (orders not on hold) and 수주내역(보류) (orders on hold); 단량 is the weight of one unit,
-- 완료 whether all of it has been shipped
-- endpoint: cust_orders_order_view
SELECT no, seq, cust_name, jakmb_name, suyoja_name, item_name, ply, thick, wide, length, unit, saup_name, cancel,
	CASE WHEN ship_qty >= qty THEN 'Y' ELSE 'N' END, qty, ROUND(weight / qty, 2), weight, kg_price, price, amount, team_name, sawon_name,
	'출하예정 ' || FORMATDATETIME(ship_plan, 'yyyy-MM-dd')
FROM cust_order WHERE head = :custcd AND hold = 'N' AND dd BETWEEN :term1 AND :term2 AND (:pummok = '' OR item = :pummok)
ORDER BY no, seq;

-- endpoint: cust_orders_order_view1
SELECT no, seq, cust_name, jakmb_name, suyoja_name, item_name, ply, thick, wide, length, unit, saup_name, cancel,
	CASE WHEN ship_qty >= qty THEN 'Y' ELSE 'N' END, qty, ROUND(weight / qty, 2), weight, kg_price, price, amount, team_name, sawon_name,
	'출하예정 ' || FORMATDATETIME(ship_plan, 'yyyy-MM-dd')
FROM cust_order WHERE head = :custcd AND hold = 'Y' AND dd BETWEEN :term1 AND :term2 AND (:pummok = '' OR item = :pummok)
ORDER BY no, seq;

-- 일일 수주현황 집계, per 거래처 and 품목: 미수금액 the 거래처's balance on the 기준일 (term2); 미출고 what is
-- left to ship of the orders from the 미출고 기준일 (term1) on; 수주 the orders of the 기준일, with the
-- 거래처's rates applied and split by channel (계통/유통)
-- endpoint: cust_orders_order_summary
SELECT cust_name, item_name || '(' || spec || ')',
	(SELECT COALESCE(SUM(l.sales - l.coll), 0) FROM cust_ledger l WHERE l.cust = t.cust AND l.dd <= :term2),
	unship_weight, unship_amount, weight, amount, fee, CAST(ROUND(amount * fee / 100, 0) AS BIGINT), interest,
	CAST(ROUND(amount * interest / 100, 0) AS BIGINT), fund, CAST(ROUND(amount * fund / 100, 0) AS BIGINT), special,
	CAST(ROUND(amount * special / 100, 0) AS BIGINT), CASE channel WHEN '계통' THEN weight ELSE 0 END, CASE channel WHEN '유통' THEN weight ELSE 0 END
FROM (SELECT o.cust, o.cust_name, o.channel, o.item, o.item_name, o.spec, SUM(o.weight - o.ship_weight) unship_weight,
		SUM((o.qty - o.ship_qty) * o.price) unship_amount, SUM(CASE WHEN o.dd = :term2 THEN o.weight ELSE 0 END) weight,
		SUM(CASE WHEN o.dd = :term2 THEN o.amount ELSE 0 END) amount, COALESCE(r.fee, 0) fee, COALESCE(r.interest, 0) interest,
		COALESCE(r.fund, 0) fund, COALESCE(r.special, 0) special
	FROM cust_order o LEFT JOIN cust_rate r ON r.cust = o.cust
	WHERE o.head = :custcd AND o.cancel = 'N' AND o.dd BETWEEN :term1 AND :term2
	GROUP BY o.cust, o.cust_name, o.channel, o.item, o.item_name, o.spec, r.fee, r.interest, r.fund, r.special) t
ORDER BY cust_name, item;

-- 소속변경 처리내역: sales moved to another 거래처/작목반/수요자 (원시 the sale as it was, 목적 where it went),
-- by the 원시 거래처
-- endpoint: cust_orders_order_change
SELECT sc.name, COALESCE(sj.name, ''), COALESCE(sy.name, ''), s.price, s.amount, COALESCE(s.order_no, ''), COALESCE(CAST(s.order_seq AS VARCHAR), ''),
	s.no, s.seq, i.name, i.ply, i.spec, s.qty, s.weight, tc.name, COALESCE(tj.name, ''), COALESCE(ty.name, ''), x.to_price, s.qty * x.to_price,
	x.to_order_no, x.to_order_seq, x.to_sale_no, x.to_sale_seq, s.qty * x.to_price - s.amount
FROM cust_change x JOIN shipment s ON s.no = x.sale_no AND s.seq = x.sale_seq JOIN customer sc ON sc.code = s.cust JOIN item i ON i.code = s.item
	LEFT JOIN jakmb sj ON sj.code = s.jakmb LEFT JOIN suyoja sy ON sy.code = s.suyoja
	JOIN customer tc ON tc.code = x.to_cust LEFT JOIN jakmb tj ON tj.code = x.to_jakmb LEFT JOIN suyoja ty ON ty.code = x.to_suyoja
WHERE sc.head = :custcd AND (:cust = '' OR s.cust = :cust) AND FORMATDATETIME(x.cdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
ORDER BY x.cdate, s.no, s.seq;

-- 기간/거래처별 미출하현황 and 미출하 내역: order lines of the period not yet shipped in full
-- endpoint: cust_shipping_not_ship1
SELECT no, seq, cust_name, jakmb_name, suyoja_name, item_name, ply, spec, unit, qty - ship_qty, weight - ship_weight, (qty - ship_qty) * price,
	prod_qty, prod_weight, qty, weight, amount, ship_qty, ship_weight, ship_amount
FROM cust_order WHERE head = :custcd AND cancel = 'N' AND qty > ship_qty AND dd BETWEEN :term1 AND :term2
ORDER BY no, seq;

-- endpoint: cust_shipping_not_ship3
SELECT cust_name, no, seq, jakmb_name, suyoja_name, item_name, ply, spec, unit, qty - ship_qty, weight - ship_weight, (qty - ship_qty) * price
FROM cust_order WHERE head = :custcd AND cancel = 'N' AND qty > ship_qty AND dd BETWEEN :term1 AND :term2
ORDER BY cust_name, no, seq;

-- 출하내역서: the period's shipments by 거래처, 작목반, 수요자, item and price (계약 the order's price,
-- 정산 the price net of discount)
-- endpoint: cust_shipping_ship_summary2
SELECT c.name, COALESCE(j.name, ''), COALESCE(y.name, ''), i.name || '(' || i.spec || ')', i.code, COALESCE(o.price, s.price),
	(s.amount - s.discount) / s.qty, SUM(s.qty), SUM(s.weight), SUM(s.amount - s.discount)
FROM shipment s JOIN customer c ON c.code = s.cust JOIN item i ON i.code = s.item LEFT JOIN orders o ON o.no = s.order_no AND o.seq = s.order_seq
	LEFT JOIN jakmb j ON j.code = s.jakmb LEFT JOIN suyoja y ON y.code = s.suyoja
WHERE c.head = :custcd AND FORMATDATETIME(s.sdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
GROUP BY c.name, j.name, y.name, i.name, i.spec, i.code, COALESCE(o.price, s.price), (s.amount - s.discount) / s.qty
ORDER BY c.name, 2, 3, i.code;

-- 거래처원장_NEW: per 거래처, the balance before term1, the period's sales and collections, the balance
-- at term2 (거래처 without any of these left out)
-- endpoint: cust_bill_bill_paper1
SELECT name, prev, sales, coll, prev + sales - coll
FROM (SELECT c.name, SUM(CASE WHEN l.dd < :term1 THEN l.sales - l.coll ELSE 0 END) prev,
		SUM(CASE WHEN l.dd BETWEEN :term1 AND :term2 THEN l.sales ELSE 0 END) sales,
		SUM(CASE WHEN l.dd BETWEEN :term1 AND :term2 THEN l.coll ELSE 0 END) coll
	FROM customer c JOIN cust_ledger l ON l.cust = c.code
	WHERE c.head = :custcd AND (:cust = '' OR c.code = :cust)
	GROUP BY c.code, c.name) t
WHERE prev <> 0 OR sales <> 0 OR coll <> 0
ORDER BY name;

-- 거래처원장(실거래처): per 거래처 and day of the period with sales or collections, the balance before
-- and after the day; the 7th column is the 거래처's balance before term1, which the sum rows start from
-- endpoint: cust_bill_bill_paper2
SELECT c.name, FORMATDATETIME(d.d, 'yyyy-MM-dd'),
	(SELECT COALESCE(SUM(l.sales - l.coll), 0) FROM cust_ledger l WHERE l.cust = d.cust AND l.dd < d.dd) prev, d.sales, d.coll,
	(SELECT COALESCE(SUM(l.sales - l.coll), 0) FROM cust_ledger l WHERE l.cust = d.cust AND l.dd <= d.dd),
	(SELECT COALESCE(SUM(l.sales - l.coll), 0) FROM cust_ledger l WHERE l.cust = d.cust AND l.dd < :term1)
FROM (SELECT cust, d, dd, SUM(sales) sales, SUM(coll) coll FROM cust_ledger WHERE dd BETWEEN :term1 AND :term2 GROUP BY cust, d, dd) d
	JOIN customer c ON c.code = d.cust
WHERE c.head = :custcd AND (:cust = '' OR c.code = :cust)
ORDER BY c.name, d.dd;
